/*
 * Returns the one data point tag "tempcorr" in a new list, made afresh on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机温度校正系数
public class MrdqlgCenterTemperatureCorrectionCoefficientTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("tempcorr");
        return tagList;
    }
}
