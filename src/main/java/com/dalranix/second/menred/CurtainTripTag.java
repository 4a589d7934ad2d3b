/*
 * Returns the curtain travel key bldlnr in a one-item list built on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//窗帘行程
public class CurtainTripTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("bldlnr");
        return tagList;
    }
}
