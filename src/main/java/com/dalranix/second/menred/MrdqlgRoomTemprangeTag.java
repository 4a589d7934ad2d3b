/*
 * Returns the tag "temprange" in a new list; MrdqlgCenterTemprangeTag returns the same string.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器温度范围
public class MrdqlgRoomTemprangeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temprange");
        return tagList;
    }
}
