/*
 * Returns the fan speed setting keys, fanset then acfanset, in a list created on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调风速设置
public class AirConditionSetSpeedTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fanset");
        tagList.add("acfanset");
        return tagList;
    }
}
