/*
 * Returns the central unit Modbus parity check key modbuscheck in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机Modbus校验
public class MrdqlgCenterModbuscheckTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("modbuscheck");
        return tagList;
    }
}
