/*
 * Returns the central unit primary supply water temperature key onemixtemp in a fresh list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机一次供水温度
public class MrdqlgCenterOneMixtempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("onemixtemp");
        return tagList;
    }
}
