/*
 * Returns the one data point tag "aimixen" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机aimixen开关
public class MrdqlgKongTiaoAimixenTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("aimixen");
        return tagList;
    }
}
