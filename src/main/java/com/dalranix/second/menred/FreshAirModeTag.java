/*
 * Returns the fresh air mode keys, mode then fvmode, in a list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风模式
public class FreshAirModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mode");
        tagList.add("fvmode");
        return tagList;
    }
}
