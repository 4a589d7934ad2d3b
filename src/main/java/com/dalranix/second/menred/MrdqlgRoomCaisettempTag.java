/*
 * Returns the one data point tag "caisettemp" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器制冷智能设定温度
public class MrdqlgRoomCaisettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("caisettemp");
        return tagList;
    }
}
