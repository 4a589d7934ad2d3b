/*
 * Returns the colour temperature key colortemp in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//灯光色温
public class LightingColorTemperatureTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("colortemp");
        return tagList;
    }
}
