/*
 * Returns the tag "devtype" in a new list on each call, and names its two known values in the
 * nested enum.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//房间控制器设备类型
public class MrdqlgRoomDevTypeTag {

    public static List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        tagList.add("devtype");
        return tagList;
    }

    //数据点的取值
    public enum Type {
        roomControl(0),//房间控制器
        fengPanControl(1);//风盘控制器

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
