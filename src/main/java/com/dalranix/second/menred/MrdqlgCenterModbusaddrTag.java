/*
 * Returns the central unit Modbus address key modbusaddr in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机Modbus地址
public class MrdqlgCenterModbusaddrTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("modbusaddr");
        return tagList;
    }
}
