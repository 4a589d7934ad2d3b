/*
 * Returns the curtain open, close and stop keys; the list order, blind3 before blind2, carries the
 * priority stated below.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//窗帘开合停，按优先顺序
public class CurtainPowerTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("blind3");
        tagList.add("blind2");
        return tagList;
    }
}
