/*
 * Returns the filter A used time key filterAused in a one-item list made on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机滤网A已用时间
public class DehumiFilterAusedTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("filterAused");
        return tagList;
    }
}
