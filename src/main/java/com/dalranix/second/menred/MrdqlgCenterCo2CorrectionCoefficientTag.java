/*
 * Returns the central unit CO2 correction coefficient key co2corr in a one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机二氧化碳校正系数
public class MrdqlgCenterCo2CorrectionCoefficientTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("co2corr");
        return tagList;
    }
}
