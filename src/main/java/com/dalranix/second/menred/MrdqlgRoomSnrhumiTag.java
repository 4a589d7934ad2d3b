/*
 * Returns the one data point tag "snrhumi" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器湿度
public class MrdqlgRoomSnrhumiTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrhumi");
        return tagList;
    }
}
