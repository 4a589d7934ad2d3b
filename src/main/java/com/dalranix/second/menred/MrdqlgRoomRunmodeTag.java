/*
 * Returns the one data point tag "runmode" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器运行方式
public class MrdqlgRoomRunmodeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("runmode");
        return tagList;
    }
}
