/*
 * Returns the heat pump on/off key power in a one-item list created on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//热泵开关
public class HeatpumpPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        return tagList;
    }
}
