/*
 * Returns the AIO5 carbon neutral key carbonNeut, camel-cased, in a one-item list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//AIO5碳中和
public class MrdqlgAIO5CarbonNeutTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("carbonNeut");
        return tagList;
    }
}
