/*
 * Returns the air conditioner mode keys, mode then acmode, in a list freshly allocated on each
 * call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调模式
public class AirConditionModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mode");
        tagList.add("acmode");
        return tagList;
    }
}
