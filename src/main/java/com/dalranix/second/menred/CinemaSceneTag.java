/*
 * Returns the audio-visual scene key, scene, in a one-item list created on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//影音场景
public class CinemaSceneTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("scene");
        return tagList;
    }
}
