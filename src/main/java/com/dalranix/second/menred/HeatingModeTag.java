/*
 * Returns the floor heating mode key mode in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//地暖模式
public class HeatingModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mode");
        return tagList;
    }
}
