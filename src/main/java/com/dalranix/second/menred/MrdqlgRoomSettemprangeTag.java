/*
 * Returns the one data point tag "settemprange" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器设定温度范围
public class MrdqlgRoomSettemprangeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemprange");
        return tagList;
    }
}
