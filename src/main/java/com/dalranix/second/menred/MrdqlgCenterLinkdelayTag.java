/*
 * Returns the central unit linkage delay key linkdelay in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机联动延时
public class MrdqlgCenterLinkdelayTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("linkdelay");
        return tagList;
    }
}
