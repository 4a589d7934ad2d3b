/*
 * Returns the floor heating set temperature keys, settemp then fhsettemp, in a new list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//地暖设定温度
public class HeatingSetTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("settemp");
        tagList.add("fhsettemp");
        return tagList;
    }
}
