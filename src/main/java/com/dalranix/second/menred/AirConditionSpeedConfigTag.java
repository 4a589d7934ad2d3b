/*
 * Returns a one-key list of fansetcfg, built new on each call, so callers may modify it.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调风速配置
public class AirConditionSpeedConfigTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("fansetcfg");
        return tagList;
    }
}
