/*
 * Returns only fanset for dehumidifier fan speed, without the prefixed variants that the air
 * conditioner and fresh air lists add.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机风速
public class DehumiFansetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fanset");
        return tagList;
    }
}
