/*
 * Returns the dehumidifier CO2 key snrco2, which the air sensor, fresh air and central unit lists
 * also use, in a new list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机二氧化碳
public class DehumiCo2Tag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrco2");
        return tagList;
    }
}
