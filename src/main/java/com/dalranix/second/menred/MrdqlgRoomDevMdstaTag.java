/*
 * Returns the tag "devmdsta" in a new list on each call, and names its known values in the nested
 * enum.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器工作方式
public class MrdqlgRoomDevMdstaTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("devmdsta");
        return tagList;
    }

    //数据点的取值
    public enum Type {
        doubleDevmdsta(1);//双模式

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
