/*
 * Returns the fresh air on/off keys, power then fvpower, as a new mutable list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风开关
public class FreshAirPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        tagList.add("fvpower");
        return tagList;
    }
}
