/*
 * Returns the air sensor temperature key snrtemp alone, in a new list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子温度
public class AirSensorWenDuTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrtemp");
        return tagList;
    }
}
