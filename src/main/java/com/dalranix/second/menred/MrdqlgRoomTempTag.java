/*
 * Returns the one data point tag "temp" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器温度
public class MrdqlgRoomTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temp");
        return tagList;
    }
}
