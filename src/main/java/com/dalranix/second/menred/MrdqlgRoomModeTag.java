/*
 * Returns the one data point tag "mode" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器模式
public class MrdqlgRoomModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mode");
        return tagList;
    }
}
