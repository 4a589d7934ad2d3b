/*
 * Describes one group control data point: what it is, its limits and the value to send. DplistBean
 * is Serializable, so a point can be put in an Intent or a Bundle. The outer class has no fields
 * of its own and only groups the bean.
 */
package com.dalranix.second.menred.my.groupcontrol;

import java.io.Serializable;

/**
 * Group control configuration; DplistBean is one group control data point with the value to
 * send (dpvalue).
 */
public class GetGroupControlJsonFileResponse {

    public static class DplistBean implements Serializable {
        private int dpid;
        /**
         * The data point tag, e.g. "gc_power".
         */
        private String name;
        private String desc;
        private int type;
        private String text;
        /**
         * Kept as a single string, not a list; any splitting into choices is left to the code that
         * reads it.
         */
        private String values;
        /**
         * min, max and step are primitives, so a point that never had them set holds 0 for each.
         */
        private double min;
        private double max;
        private double step;
        private String unit;
        /**
         * This one is boxed, unlike min, max and step. Null means no value has been given, where a
         * primitive would read as 0. getDpvalue can therefore return null, and unboxing it into a
         * double then throws NullPointerException.
         */
        private Double dpvalue;

        public int getDpid() {
            return dpid;
        }

        public void setDpid(int dpid) {
            this.dpid = dpid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public double getStep() {
            return step;
        }

        public void setStep(double step) {
            this.step = step;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Double getDpvalue() {
            return dpvalue;
        }

        public void setDpvalue(Double dpvalue) {
            this.dpvalue = dpvalue;
        }
    }
}
