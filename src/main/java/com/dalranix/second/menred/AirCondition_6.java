/*
 * Supplies an air conditioner's fixed option lists and constant values. Each list getter builds a
 * new list of Parameter entries on every call, so callers may change the result without touching
 * any shared state. Each int getter returns a literal and reads none of the fields, so the fields'
 * values never reach callers.
 */
package com.dalranix.second.menred;

import java.util.ArrayList;
import java.util.List;

//空调6
public class AirCondition_6 {

    //开机
    private List<Parameter> acpower;
    //空调模式
    private List<Parameter> acmode;
    //风速设置
    private List<Parameter> acfanset;

    //空调模式config
    private int acmodecfg;
    //风速设置config
    private int fansetcgf;
    //空调设定当前温度值
    private int acsettemp;
    //空调当前温度取值
    private int actemp;


    /**
     * Both power entries share 21 as the first argument and differ only in the second, 0 or 1.
     */
    public List<Parameter> getAcpower() {
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(21, 0, "关机"));
        parameters.add(new Parameter(21, 1, "开机"));
        return parameters;
    }

    /**
     * The second arguments jump from 3 to 20, so they do not match list positions: the "地暖制热"
     * entry sits at index 3 but carries 20.
     */
    public List<Parameter> getAcmode() {
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(22, 1, "制冷"));
        parameters.add(new Parameter(22, 2, "制热"));
        parameters.add(new Parameter(22, 3, "送风"));
        parameters.add(new Parameter(22, 20, "地暖制热"));
        parameters.add(new Parameter(22, 21, "空调地暖制热"));
        return parameters;
    }

    public List<Parameter> getAcfanset() {
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter(23, 0, "自动"));
        parameters.add(new Parameter(23, 1, "低速"));
        parameters.add(new Parameter(23, 2, "中速"));
        parameters.add(new Parameter(23, 3, "高速"));
        return parameters;
    }

    /**
     * Returns a fixed literal whatever acmodecfg holds; the other three int getters do the same.
     */
    public int getAcmodecfg() {
        return 55;
    }

    public int getFansetcgf() {
        return 56;
    }

    public int getAcsettemp() {
        return 25;
    }

    public int getActemp() {
        return 26;
    }
}
