/*
 * Returns the one data point tag "preventicen" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器防冻
public class MrdqlgRoomPreventicenTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("preventicen");
        return tagList;
    }
}
