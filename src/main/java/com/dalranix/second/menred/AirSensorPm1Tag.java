/*
 * Returns a fresh one-item list with the PM1.0 key, whose text includes a dot.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子PM1.0
public class AirSensorPm1Tag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrpm1.0");
        return tagList;
    }
}
