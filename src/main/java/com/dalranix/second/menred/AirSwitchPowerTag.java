/*
 * Returns the smart breaker on/off key power as a one-item list made on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//智能空开开关
public class AirSwitchPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        return tagList;
    }
}
