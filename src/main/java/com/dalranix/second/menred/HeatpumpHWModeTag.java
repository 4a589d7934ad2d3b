/*
 * Returns the heat pump hot water mode key hwmode in a one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//热泵热水模式
public class HeatpumpHWModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("hwmode");
        return tagList;
    }
}
