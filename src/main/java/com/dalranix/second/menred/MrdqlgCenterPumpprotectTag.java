/*
 * Returns the central unit pump protection key pumpprotect in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机水泵保护
public class MrdqlgCenterPumpprotectTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("pumpprotect");
        return tagList;
    }
}
