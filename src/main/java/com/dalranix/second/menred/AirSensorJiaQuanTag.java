/*
 * Returns the formaldehyde key snrch2o as a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子甲醛
public class AirSensorJiaQuanTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrch2o");
        return tagList;
    }
}
