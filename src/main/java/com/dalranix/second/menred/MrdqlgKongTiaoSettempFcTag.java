/*
 * Returns the one data point tag "settempfc" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机Fc设定温度
public class MrdqlgKongTiaoSettempFcTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settempfc");
        return tagList;
    }
}
