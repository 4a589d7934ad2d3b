/*
 * Returns a fresh one-item list holding the air sensor PM10 key snrpm10.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子PM10
public class AirSensorPm10Tag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrpm10");
        return tagList;
    }
}
