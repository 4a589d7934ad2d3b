/*
 * Returns the tag "temprange" in a new list; MrdqlgRoomTemprangeTag returns the same string.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机温度范围
public class MrdqlgCenterTemprangeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temprange");
        return tagList;
    }
}
