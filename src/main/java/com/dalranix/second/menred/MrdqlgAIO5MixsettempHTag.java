/*
 * Returns the AIO5 heating set temperature key mixsettemp_h in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//AIO5制热设定温度
public class MrdqlgAIO5MixsettempHTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mixsettemp_h");
        return tagList;
    }
}
