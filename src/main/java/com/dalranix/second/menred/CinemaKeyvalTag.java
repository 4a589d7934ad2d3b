/*
 * Returns the audio-visual key press key, keyval, as a one-item list made on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//影音按键
public class CinemaKeyvalTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("keyval");
        return tagList;
    }
}
