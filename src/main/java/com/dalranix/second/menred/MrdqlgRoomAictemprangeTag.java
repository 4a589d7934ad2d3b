/*
 * Returns the one data point tag "aictemprange" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器制冷智能温度范围
public class MrdqlgRoomAictemprangeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("aictemprange");
        return tagList;
    }
}
