/*
 * Returns the one data point tag "cminsettemp" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器制冷最低设定温度
public class MrdqlgRoomCminsettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("cminsettemp");
        return tagList;
    }
}
