/*
 * Returns a fresh list holding only snrpm2.5, the air sensor PM2.5 key.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子PM2.5
public class AirSensorPm25Tag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrpm2.5");
        return tagList;
    }
}
