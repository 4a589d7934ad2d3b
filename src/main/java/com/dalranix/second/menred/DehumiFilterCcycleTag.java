/*
 * Returns the filter C replacement cycle key filterCcycle in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机滤网C更换周期
public class DehumiFilterCcycleTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("filterCcycle");
        return tagList;
    }
}
