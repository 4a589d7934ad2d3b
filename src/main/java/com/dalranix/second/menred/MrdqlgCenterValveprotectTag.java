/*
 * Returns the one data point tag "valveprotect" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机阀门保护
public class MrdqlgCenterValveprotectTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("valveprotect");
        return tagList;
    }
}
