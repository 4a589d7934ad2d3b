/*
 * Returns the dehumidifier mode key, the bare mode key that several other device lists also use.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机模式
public class DehumiModeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("mode");
        return tagList;
    }
}
