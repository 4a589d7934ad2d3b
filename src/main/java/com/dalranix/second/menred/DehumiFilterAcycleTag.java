/*
 * Returns the filter A replacement cycle key filterAcycle, camel-cased unlike most keys, as a new
 * list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机滤网A更换周期
public class DehumiFilterAcycleTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("filterAcycle");
        return tagList;
    }
}
