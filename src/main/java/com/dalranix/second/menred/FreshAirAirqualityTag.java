/*
 * Returns the fresh air quality key airquality in a one-item list allocated on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风空气质量
public class FreshAirAirqualityTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("airquality");
        return tagList;
    }
}
