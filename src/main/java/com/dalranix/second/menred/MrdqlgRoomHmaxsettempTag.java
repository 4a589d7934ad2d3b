/*
 * Returns the one data point tag "hmaxsettemp" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器制热最高设定温度
public class MrdqlgRoomHmaxsettempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("hmaxsettemp");
        return tagList;
    }
}
