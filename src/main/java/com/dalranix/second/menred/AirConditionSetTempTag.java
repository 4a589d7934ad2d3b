/*
 * Returns the set temperature keys, settemp then acsettemp, in a newly built mutable list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调设定温度
public class AirConditionSetTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemp");
        tagList.add("acsettemp");
        return tagList;
    }
}
