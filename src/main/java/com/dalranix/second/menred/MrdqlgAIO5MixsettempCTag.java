/*
 * Returns the AIO5 cooling set temperature key mixsettemp_c in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//AIO5制冷设定温度
public class MrdqlgAIO5MixsettempCTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mixsettemp_c");
        return tagList;
    }
}
