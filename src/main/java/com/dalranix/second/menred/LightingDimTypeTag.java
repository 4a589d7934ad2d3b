/*
 * Returns the dimming type key dimtype in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//调光类型
public class LightingDimTypeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("dimtype");
        return tagList;
    }
}
