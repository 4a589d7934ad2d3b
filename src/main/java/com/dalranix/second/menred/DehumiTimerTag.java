/*
 * Returns the dehumidifier timer key timer in a one-item list created on each call.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//除湿机定时
public class DehumiTimerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("timer");
        return tagList;
    }
}
