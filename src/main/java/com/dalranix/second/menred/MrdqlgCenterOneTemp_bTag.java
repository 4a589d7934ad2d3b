/*
 * Returns the central unit primary return water temperature key onetemp_b in a fresh list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机一次回水温度
public class MrdqlgCenterOneTemp_bTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("onetemp_b");
        return tagList;
    }
}
