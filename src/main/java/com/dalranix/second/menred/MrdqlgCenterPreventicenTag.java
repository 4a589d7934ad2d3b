/*
 * Returns the central unit antifreeze key preventicen in a fresh one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机防冻
public class MrdqlgCenterPreventicenTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("preventicen");
        return tagList;
    }
}
