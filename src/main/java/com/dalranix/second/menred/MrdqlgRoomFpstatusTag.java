/*
 * Returns the one data point tag "fpstatus" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器风盘状态
public class MrdqlgRoomFpstatusTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fpstatus");
        return tagList;
    }
}
