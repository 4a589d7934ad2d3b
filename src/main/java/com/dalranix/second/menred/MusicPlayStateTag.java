/*
 * Returns the one data point tag "playstate" in a new list on every call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//音乐播放状态
public class MusicPlayStateTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("playstate");
        return tagList;
    }
}
