/*
 * Returns the central unit key fveff in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机fveff
public class MrdqlgCenterFveffTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fveff");
        return tagList;
    }
}
