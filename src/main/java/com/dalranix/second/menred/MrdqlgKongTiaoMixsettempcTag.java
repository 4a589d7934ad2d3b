/*
 * Returns the one data point tag "mixsettempc" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机混水制冷设定温度
public class MrdqlgKongTiaoMixsettempcTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mixsettempc");
        return tagList;
    }
}
