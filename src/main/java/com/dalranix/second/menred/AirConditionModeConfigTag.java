/*
 * Returns a one-key list holding acmodecfg, rebuilt on every call so a caller's edits never reach
 * later calls.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调可用模式配置
public class AirConditionModeConfigTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("acmodecfg");
        return tagList;
    }
}
