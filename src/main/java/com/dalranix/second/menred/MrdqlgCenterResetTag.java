/*
 * Returns the central unit factory reset key reset in a one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机恢复出厂
public class MrdqlgCenterResetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("reset");
        return tagList;
    }
}
