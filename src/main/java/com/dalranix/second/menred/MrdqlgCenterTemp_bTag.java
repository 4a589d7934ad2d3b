/*
 * Returns the central unit return water temperature key temp_b in a fresh list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机回水温度
public class MrdqlgCenterTemp_bTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temp_b");
        return tagList;
    }
}
