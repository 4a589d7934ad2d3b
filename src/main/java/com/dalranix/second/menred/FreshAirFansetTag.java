/*
 * Returns the fresh air fan speed keys, plain fanset first and then the fv-prefixed fvfanset.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//新风风速
public class FreshAirFansetTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fanset");
        tagList.add("fvfanset");
        return tagList;
    }
}
