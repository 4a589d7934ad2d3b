/*
 * Returns the one data point tag "reset" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器恢复出厂
public class MrdqlgRoomResetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("reset");
        return tagList;
    }
}
