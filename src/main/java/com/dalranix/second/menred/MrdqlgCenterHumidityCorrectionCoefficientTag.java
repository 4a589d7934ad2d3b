/*
 * Returns the central unit humidity correction coefficient key humicorr in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机湿度校正系数
public class MrdqlgCenterHumidityCorrectionCoefficientTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("humicorr");
        return tagList;
    }
}
