/*
 * Returns the one data point tag "fpctrl" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器风盘控制
public class MrdqlgRoomFpctrlTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fpctrl");
        return tagList;
    }
}
