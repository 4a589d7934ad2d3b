/*
 * Returns the air sensor CO2 key snrco2 alone, in a list created anew on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空气盒子二氧化碳
public class AirSensorErYangHuaTanTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrco2");
        return tagList;
    }
}
