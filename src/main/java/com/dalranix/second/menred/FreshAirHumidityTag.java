/*
 * Returns the indoor humidity keys, innerhumid before humi, mirroring innertemp before temp in the
 * temperature list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风室内湿度
public class FreshAirHumidityTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("innerhumid");
        tagList.add("humi");
        return tagList;
    }
}
