/*
 * Returns the filter C used time key filterCused in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机滤网C已用时间
public class DehumiFilterCusedTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("filterCused");
        return tagList;
    }
}
