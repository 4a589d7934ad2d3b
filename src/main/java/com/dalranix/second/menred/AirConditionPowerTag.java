/*
 * Returns the air conditioner power keys in order, power then acpower, as a new list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调开关
public class AirConditionPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        tagList.add("acpower");
        return tagList;
    }
}
