/*
 * Returns the one data point tag "settemphx" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调主机Hx设定温度
public class MrdqlgKongTiaoSetTempHxTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemphx");
        return tagList;
    }
}
