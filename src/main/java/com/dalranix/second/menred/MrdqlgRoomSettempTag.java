/*
 * Returns the one data point tag "settemp" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器设定温度
public class MrdqlgRoomSettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemp");
        return tagList;
    }
}
