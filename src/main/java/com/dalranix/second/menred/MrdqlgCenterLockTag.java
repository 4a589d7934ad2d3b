/*
 * Returns the central unit child lock key lock in a list built on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//中央主机童锁
public class MrdqlgCenterLockTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("lock");
        return tagList;
    }
}
