/*
 * Returns the one data point tag "trigger" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//安防触发状态
public class SecurityTriggerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("trigger");
        return tagList;
    }
}
