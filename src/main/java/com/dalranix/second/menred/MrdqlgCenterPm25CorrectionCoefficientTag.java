/*
 * Returns the central unit PM2.5 correction coefficient key pm25corr in a fresh one-item list.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机PM2.5校正系数
public class MrdqlgCenterPm25CorrectionCoefficientTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("pm25corr");
        return tagList;
    }
}
