/*
 * Returns the heat pump hot water switch key hwpower in a one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//热泵热水开关
public class HeatpumpHWPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("hwpower");
        return tagList;
    }
}
