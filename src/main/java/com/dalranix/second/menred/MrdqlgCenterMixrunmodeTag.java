/*
 * Returns the central unit mixed water run mode key mixrunmode in a fresh list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机混水运行模式
public class MrdqlgCenterMixrunmodeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mixrunmode");
        return tagList;
    }
}
