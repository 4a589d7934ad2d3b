/*
 * Returns the indoor temperature keys in order, innertemp before temp, in a list built on each
 * call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风室内温度
public class FreshAirTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("innertemp");
        tagList.add("temp");
        return tagList;
    }
}
