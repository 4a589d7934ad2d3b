/*
 * Returns the central unit humidity key snrhumi in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机湿度
public class MrdqlgCenterSnrhumiTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrhumi");
        return tagList;
    }
}
