/*
 * Returns the one data point tag "fsfstatus" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器辐射状态
public class MrdqlgRoomFsfstatusTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fsfstatus");
        return tagList;
    }
}
