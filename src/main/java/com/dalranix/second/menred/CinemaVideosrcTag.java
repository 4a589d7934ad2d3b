/*
 * Returns the video source key videosrc in a one-item list created on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//影音视频源
public class CinemaVideosrcTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("videosrc");
        return tagList;
    }
}
