/*
 * Keeps the pressure sensor's protocol id and its single tag as constants, and returns that tag in
 * a new list on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//压力传感器
public class SensorPressureTag {

    /**
     * Protocol number 460, public so other code can compare against it.
     */
    public static final int protocolid = 460;
    public static final String PRESSURE_TAG = "pressure";

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add(PRESSURE_TAG);
        return tagList;
    }
}
