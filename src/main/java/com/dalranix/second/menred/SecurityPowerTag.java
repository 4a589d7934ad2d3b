/*
 * Returns the one data point tag "armingsta" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//安防布撤防
public class SecurityPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("armingsta");
        return tagList;
    }
}
