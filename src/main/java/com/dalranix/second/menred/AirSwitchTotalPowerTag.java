/*
 * Returns the smart breaker total power key, totalpower, inside a new one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//智能空开总功率
public class AirSwitchTotalPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("totalpower");
        return tagList;
    }
}
