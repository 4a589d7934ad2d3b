/*
 * Returns the central unit supply water temperature key mixtemp in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机供水温度
public class MrdqlgCenterMixtempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mixtemp");
        return tagList;
    }
}
