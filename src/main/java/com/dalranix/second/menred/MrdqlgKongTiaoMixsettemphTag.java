/*
 * Returns the one data point tag "mixsettemph" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机混水制热设定温度
public class MrdqlgKongTiaoMixsettemphTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mixsettemph");
        return tagList;
    }
}
