/*
 * Returns the filter reset key reset, the same text the central unit list uses for factory reset.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机滤网复位
public class DehumiResetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("reset");
        return tagList;
    }
}
