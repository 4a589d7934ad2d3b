/*
 * Returns the light on/off keys, lgtpwr then lnrdimpwr, in a new list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//灯光开关
public class LightingPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("lgtpwr");
        tagList.add("lnrdimpwr");
        return tagList;
    }
}
