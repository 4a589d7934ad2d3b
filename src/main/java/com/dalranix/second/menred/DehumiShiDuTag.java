/*
 * Returns the dehumidifier room humidity key snrhumi in a one-item list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机环境湿度
public class DehumiShiDuTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("snrhumi");
        return tagList;
    }
}
