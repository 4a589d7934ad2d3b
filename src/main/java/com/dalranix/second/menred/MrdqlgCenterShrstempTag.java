/*
 * Returns the central unit shrstemp temperature key in a fresh one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机shrstemp温度
public class MrdqlgCenterShrstempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("shrstemp");
        return tagList;
    }
}
