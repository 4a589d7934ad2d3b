/*
 * Returns the one data point tag "runstatus" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器运行状态
public class MrdqlgRoomRunstatusTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("runstatus");
        return tagList;
    }
}
