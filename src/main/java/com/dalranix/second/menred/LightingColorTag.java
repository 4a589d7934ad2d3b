/*
 * Returns the light colour key color in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//灯光颜色
public class LightingColorTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("color");
        return tagList;
    }
}
