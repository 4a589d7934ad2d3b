/*
 * Returns the one data point tag "haisettemp" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器制热智能设定温度
public class MrdqlgRoomHaisettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("haisettemp");
        return tagList;
    }
}
