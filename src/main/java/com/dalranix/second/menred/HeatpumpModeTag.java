/*
 * Returns the heat pump mode keys with acmode first and mode second, the reverse of the air
 * conditioner order.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//热泵模式
public class HeatpumpModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("acmode");
        tagList.add("mode");
        return tagList;
    }
}
