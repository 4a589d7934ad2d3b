/*
 * Returns the air sensor humidity key snrhumi alone, in a new list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子湿度
public class AirSensorShiDuTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrhumi");
        return tagList;
    }
}
