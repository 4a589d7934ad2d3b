/*
 * Returns the dehumidifier target humidity key sethumi in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机设定湿度
public class DehumiSethumiTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("sethumi");
        return tagList;
    }
}
