/*
 * Returns the floor heating humidity keys, humi then snrhumi, the same pair as the air conditioner
 * list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//地暖环境湿度
public class HeatingHumidityTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("humi");
        tagList.add("snrhumi");
        return tagList;
    }
}
