/*
 * Returns the heat pump outlet water temperature key temp_o in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//热泵出水温度
public class HeatpumpTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temp_o");
        return tagList;
    }
}
