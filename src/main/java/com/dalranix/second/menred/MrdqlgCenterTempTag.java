/*
 * Returns the central unit temperature key temp in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机温度
public class MrdqlgCenterTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temp");
        return tagList;
    }
}
