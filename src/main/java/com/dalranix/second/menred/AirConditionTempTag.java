/*
 * Returns the four ambient temperature keys in a fixed order, temp, actemp, roomtemp, snrtemp,
 * allocating a new list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调环境温度
public class AirConditionTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temp");
        tagList.add("actemp");
        tagList.add("roomtemp");
        tagList.add("snrtemp");
        return tagList;
    }
}
