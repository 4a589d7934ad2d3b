/*
 * Returns the one data point tag "fanset" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器风速
public class MrdqlgRoomFansetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fanset");
        return tagList;
    }
}
