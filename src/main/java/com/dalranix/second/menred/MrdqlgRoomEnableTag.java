/*
 * Returns the one data point tag "enable" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器启用
public class MrdqlgRoomEnableTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("enable");
        return tagList;
    }
}
