/*
 * Returns the fresh air target humidity key sethumi in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风设定湿度
public class FreshAirSethumiTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("sethumi");
        return tagList;
    }
}
