/*
 * Returns the central unit set temperature key settemp in a fresh one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机设定温度
public class MrdqlgCenterSettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemp");
        return tagList;
    }
}
