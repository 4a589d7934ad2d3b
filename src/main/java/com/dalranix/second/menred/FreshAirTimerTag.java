/*
 * Returns the fresh air timer key timer in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风定时
public class FreshAirTimerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("timer");
        return tagList;
    }
}
