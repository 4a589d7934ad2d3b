/*
 * Returns only settemp for fresh air, with no prefixed variant, unlike the heating and air
 * conditioner lists.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风设定温度
public class FreshAirSettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemp");
        return tagList;
    }
}
