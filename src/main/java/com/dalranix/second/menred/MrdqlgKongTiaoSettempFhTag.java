/*
 * Returns the one data point tag "settempfh" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机Fh设定温度
public class MrdqlgKongTiaoSettempFhTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settempfh");
        return tagList;
    }
}
