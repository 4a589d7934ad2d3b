/*
 * Returns the light brightness key lnrabsdim in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//灯光亮度
public class LightingBrightnessTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("lnrabsdim");
        return tagList;
    }
}
