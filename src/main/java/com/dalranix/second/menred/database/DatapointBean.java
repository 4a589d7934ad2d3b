/*
 * Carries one data point's description as plain fields: a boxed database id, an int protocol id
 * and twenty-one strings, set through the all-field constructor or the setters and read back
 * unchanged by the getters. DeviceConfiguration's protocols each hold a list of these. Nothing is
 * parsed or checked here, so even the numeric-looking limits arrive as text.
 */
package com.dalranix.second.menred.database;

/**
 * Serializable lets it travel in an Intent extra; with no serialVersionUID declared, the stream id
 * is computed from the class's shape, so adding, removing or retyping a field makes older
 * serialized copies unreadable.
 */
public class DatapointBean implements java.io.Serializable {
    /**
     * Boxed, so it is null until assigned, unlike protocolid, which starts at 0.
     */
    private Long DatapointBeanId;
    private int protocolid;
    private String linkage;
    private String dplevel;
    private String Opt;
    private String id;
    private String name;
    private String type;
    private String xrw;
    private String tag;
    private String desc;
    private String names;
    private String values;
    private String groupapp;
    private String subjection;
    /**
     * max, min, step and decimal are strings: callers must parse them, and a null or non-numeric
     * value passes through unchanged.
     */
    private String max;
    private String min;
    private String step;
    private String decimal;
    private String unit;
    private String cfgmap;
    private String validdp;
    private String validdt;

    public DatapointBean() {
    }

    /**
     * Arguments go in declaration order; twenty-one of them are Strings, so swapping two still
     * compiles and stores values in the wrong fields.
     */
    public DatapointBean(Long DatapointBeanId, int protocolid, String linkage, String dplevel, String Opt, String id, String name, String type, String xrw, String tag, String desc, String names, String values, String groupapp, String subjection, String max, String min, String step, String decimal, String unit, String cfgmap, String validdp, String validdt) {
        this.DatapointBeanId = DatapointBeanId;
        this.protocolid = protocolid;
        this.linkage = linkage;
        this.dplevel = dplevel;
        this.Opt = Opt;
        this.id = id;
        this.name = name;
        this.type = type;
        this.xrw = xrw;
        this.tag = tag;
        this.desc = desc;
        this.names = names;
        this.values = values;
        this.groupapp = groupapp;
        this.subjection = subjection;
        this.max = max;
        this.min = min;
        this.step = step;
        this.decimal = decimal;
        this.unit = unit;
        this.cfgmap = cfgmap;
        this.validdp = validdp;
        this.validdt = validdt;
    }

    /**
     * Returns null for a bean made with the no-argument constructor until an id is set.
     */
    public Long getDatapointBeanId() {
        return this.DatapointBeanId;
    }

    public void setDatapointBeanId(Long DatapointBeanId) {
        this.DatapointBeanId = DatapointBeanId;
    }

    /**
     * Defaults to 0 when never set, so a zero cannot tell an unset value from a real protocol id
     * of 0.
     */
    public int getProtocolid() {
        return this.protocolid;
    }

    public void setProtocolid(int protocolid) {
        this.protocolid = protocolid;
    }

    public String getLinkage() {
        return this.linkage;
    }

    public void setLinkage(String linkage) {
        this.linkage = linkage;
    }

    public String getDplevel() {
        return this.dplevel;
    }

    public void setDplevel(String dplevel) {
        this.dplevel = dplevel;
    }

    public String getOpt() {
        return this.Opt;
    }

    public void setOpt(String Opt) {
        this.Opt = Opt;
    }

    /**
     * A text id, distinct from the boxed DatapointBeanId; the class never relates the two.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXrw() {
        return this.xrw;
    }

    public void setXrw(String xrw) {
        this.xrw = xrw;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNames() {
        return this.names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getValues() {
        return this.values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getGroupapp() {
        return this.groupapp;
    }

    public void setGroupapp(String groupapp) {
        this.groupapp = groupapp;
    }

    public String getSubjection() {
        return this.subjection;
    }

    public void setSubjection(String subjection) {
        this.subjection = subjection;
    }

    public String getMax() {
        return this.max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return this.min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getStep() {
        return this.step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDecimal() {
        return this.decimal;
    }

    public void setDecimal(String decimal) {
        this.decimal = decimal;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCfgmap() {
        return this.cfgmap;
    }

    public void setCfgmap(String cfgmap) {
        this.cfgmap = cfgmap;
    }

    public String getValiddp() {
        return this.validdp;
    }

    public void setValiddp(String validdp) {
        this.validdp = validdp;
    }

    public String getValiddt() {
        return this.validdt;
    }

    public void setValiddt(String validdt) {
        this.validdt = validdt;
    }
}
