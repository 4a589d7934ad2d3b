/*
 * Returns four ambient temperature keys in order, temp, fhtemp, roomtemp, snrtemp, matching the
 * air conditioner list except for the second key.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//地暖环境温度
public class HeatingTempTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("temp");
        tagList.add("fhtemp");
        tagList.add("roomtemp");
        tagList.add("snrtemp");
        return tagList;
    }
}
