/*
 * Returns the central unit fan speed key fanset in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机风速
public class MrdqlgCenterFansetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fanset");
        return tagList;
    }
}
