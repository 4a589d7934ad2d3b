/*
 * Returns the fresh air PM2.5 key snrpm2.5 in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风PM2.5
public class FreshAirPm2Tag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrpm2.5");
        return tagList;
    }
}
