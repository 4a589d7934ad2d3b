/*
 * Returns the one data point tag "sethumi" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机设定湿度
public class MrdqlgKongTiaoSethumiTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("sethumi");
        return tagList;
    }
}
