/*
 * Returns the central unit heat pump status key heatpump in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机热泵状态
public class MrdqlgCenterHeatpumpTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("heatpump");
        return tagList;
    }
}
