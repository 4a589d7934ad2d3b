/*
 * Returns the central unit power-on state key powerupoff in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机来电状态
public class MrdqlgCenterPowerupoffTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("powerupoff");
        return tagList;
    }
}
