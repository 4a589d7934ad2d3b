/*
 * Returns the one data point tag "settemp_co" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机制冷co设定温度
public class MrdqlgKongTiaoSettemp_coTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemp_co");
        return tagList;
    }
}
