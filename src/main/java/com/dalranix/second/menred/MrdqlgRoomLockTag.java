/*
 * Returns the one data point tag "lock" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器童锁
public class MrdqlgRoomLockTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("lock");
        return tagList;
    }
}
