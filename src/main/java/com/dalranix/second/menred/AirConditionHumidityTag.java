/*
 * Returns the air conditioner humidity keys, humi then snrhumi, in a new list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调环境湿度
public class AirConditionHumidityTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("humi");
        tagList.add("snrhumi");
        return tagList;
    }
}
