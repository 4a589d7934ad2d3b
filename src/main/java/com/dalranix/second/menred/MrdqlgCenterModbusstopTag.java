/*
 * Returns the central unit Modbus stop bit key modbusstop in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机Modbus停止位
public class MrdqlgCenterModbusstopTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("modbusstop");
        return tagList;
    }
}
