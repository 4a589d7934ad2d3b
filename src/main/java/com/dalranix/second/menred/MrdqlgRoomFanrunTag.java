/*
 * Returns the one data point tag "fanrun" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器风机运行
public class MrdqlgRoomFanrunTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fanrun");
        return tagList;
    }
}
