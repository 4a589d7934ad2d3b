/*
 * Returns the central unit Modbus baud rate key modbusbaud in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机Modbus波特率
public class MrdqlgCenterModbusbaudTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("modbusbaud");
        return tagList;
    }
}
