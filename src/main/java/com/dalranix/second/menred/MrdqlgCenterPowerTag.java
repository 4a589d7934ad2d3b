/*
 * Returns the central unit on/off key power in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机开关
public class MrdqlgCenterPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        return tagList;
    }
}
