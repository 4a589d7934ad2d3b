/*
 * Returns the one data point tag "powerupoff" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器来电状态
public class MrdqlgRoomPowerupoffTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("powerupoff");
        return tagList;
    }
}
