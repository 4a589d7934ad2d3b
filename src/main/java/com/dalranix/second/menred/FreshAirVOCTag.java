/*
 * Returns the fresh air VOC key voc in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风VOC
public class FreshAirVOCTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("voc");
        return tagList;
    }
}
