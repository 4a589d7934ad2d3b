/*
 * Returns the central unit dry contact output key contactout in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机干接点输出
public class MrdqlgCenterContactoutTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("contactout");
        return tagList;
    }
}
