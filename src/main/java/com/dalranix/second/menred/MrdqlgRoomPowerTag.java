/*
 * Returns a new list of three tags: the single switch "power" first, then "power1" and "power2".
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器开关，415按两路开关
public class MrdqlgRoomPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        tagList.add("power1");
        tagList.add("power2");
        return tagList;
    }
}
