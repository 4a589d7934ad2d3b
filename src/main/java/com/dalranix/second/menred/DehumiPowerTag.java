/*
 * Returns the dehumidifier on/off key power in a one-item list created on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机开关
public class DehumiPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("power");
        return tagList;
    }
}
