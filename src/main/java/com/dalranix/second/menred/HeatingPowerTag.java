/*
 * Returns the floor heating on/off keys, power then the fh-prefixed fhpower, on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//地暖开关
public class HeatingPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        tagList.add("fhpower");
        return tagList;
    }
}
