/*
 * Holds a group-control command as nested objects whose field names match the keys in the sample
 * JSON below: a grpctrl wrapper with the device id list, a protocol id and a cmd of settings.
 * Callers fill devlist and the cmd values through the getters and setters. Every nested object is
 * created eagerly, so getGrpctrl().getDevlist().add(...) works on a fresh instance without null
 * checks.
 */
package com.dalranix.second.menred.my.groupcontrol;

import java.util.ArrayList;
import java.util.List;

public class GroupControlEditMqtt {
    /**
     * grpctrl : {"devlist":[111,222,130,129,131],"pid":337,"cmd":{"power":0,"mode":1,"fanset":1,"settemp":22,"timedon_en":1,"timedon_h":17,"timedon_m":30,"timedoff_en":0,"timedoff_h":18,"timedoff_m":20,"updownfan":8,"leftrightfan":6,"rmtctrllock":1,"modelock":1}}
     */

    private Grpctrl grpctrl = new Grpctrl();

    public Grpctrl getGrpctrl() {
        return grpctrl;
    }

    /**
     * Replaces the whole wrapper, so a null argument makes getGrpctrl return null.
     */
    public void setGrpctrl(Grpctrl grpctrl) {
        this.grpctrl = grpctrl;
    }

    /**
     * Carries the target ids and settings; pid defaults to 337, the same as
     * GroupControlDevicesActivity.protocolId, and has no getter or setter, so only
     * reflection-based code such as a JSON library reads or writes it.
     */
    public static class Grpctrl {
        /**
         * devlist : [111,222,130,129,131]
         * pid : 337
         * cmd : {"power":0,"mode":1,"fanset":1,"settemp":22,"timedon_en":1,"timedon_h":17,"timedon_m":30,"timedoff_en":0,"timedoff_h":18,"timedoff_m":20,"updownfan":8,"leftrightfan":6,"rmtctrllock":1,"modelock":1}
         */

        private Integer pid = 337;
        /**
         * Starts empty rather than null, so device ids can be appended directly; setDevlist swaps
         * in the caller's list reference.
         */
        private List<Integer> devlist = new ArrayList<>();
        /**
         * Non-null by default, so callers can fill getCmd() in place instead of building a new
         * Cmd.
         */
        private Cmd cmd = new Cmd();

        public List<Integer> getDevlist() {
            return devlist;
        }

        public void setDevlist(List<Integer> devlist) {
            this.devlist = devlist;
        }

        public Cmd getCmd() {
            return cmd;
        }

        public void setCmd(Cmd cmd) {
            this.cmd = cmd;
        }


    }

    /**
     * Settings block whose fields are all boxed Double and start as null, so an unset value can be
     * told apart from zero. With Gson's default settings null fields are left out of the JSON, so
     * only the values that were set would be written.
     */
    public static class Cmd {
        /**
         * power : 0
         * mode : 1
         * fanset : 1
         * settemp : 22
         * timedon_en : 1
         * timedon_h : 17
         * timedon_m : 30
         * timedoff_en : 0
         * timedoff_h : 18
         * timedoff_m : 20
         * updownfan : 8
         * leftrightfan : 6
         * rmtctrllock : 1
         * modelock : 1
         */

        private Double power;
        private Double mode;
        private Double fanset;
        /**
         * The sample shows whole numbers, but the Double type means a value read from JSON keeps
         * any fraction.
         */
        private Double settemp;
        private Double timedon_en;
        private Double timedon_h;
        private Double timedon_m;
        private Double timedoff_en;
        private Double timedoff_h;
        private Double timedoff_m;
        private Double updownfan;
        private Double leftrightfan;
        private Double rmtctrllock;
        private Double modelock;

        /**
         * Each getter may return null until the matching setter is called, so callers must not
         * unbox without checking.
         */
        public Double getPower() {
            return power;
        }

        public void setPower(Double power) {
            this.power = power;
        }

        public Double getMode() {
            return mode;
        }

        public void setMode(Double mode) {
            this.mode = mode;
        }

        public Double getFanset() {
            return fanset;
        }

        public void setFanset(Double fanset) {
            this.fanset = fanset;
        }

        public Double getSettemp() {
            return settemp;
        }

        public void setSettemp(Double settemp) {
            this.settemp = settemp;
        }

        public Double getTimedon_en() {
            return timedon_en;
        }

        public void setTimedon_en(Double timedon_en) {
            this.timedon_en = timedon_en;
        }

        public Double getTimedon_h() {
            return timedon_h;
        }

        public void setTimedon_h(Double timedon_h) {
            this.timedon_h = timedon_h;
        }

        public Double getTimedon_m() {
            return timedon_m;
        }

        public void setTimedon_m(Double timedon_m) {
            this.timedon_m = timedon_m;
        }

        public Double getTimedoff_en() {
            return timedoff_en;
        }

        public void setTimedoff_en(Double timedoff_en) {
            this.timedoff_en = timedoff_en;
        }

        public Double getTimedoff_h() {
            return timedoff_h;
        }

        public void setTimedoff_h(Double timedoff_h) {
            this.timedoff_h = timedoff_h;
        }

        public Double getTimedoff_m() {
            return timedoff_m;
        }

        public void setTimedoff_m(Double timedoff_m) {
            this.timedoff_m = timedoff_m;
        }

        public Double getUpdownfan() {
            return updownfan;
        }

        public void setUpdownfan(Double updownfan) {
            this.updownfan = updownfan;
        }

        public Double getLeftrightfan() {
            return leftrightfan;
        }

        public void setLeftrightfan(Double leftrightfan) {
            this.leftrightfan = leftrightfan;
        }

        public Double getRmtctrllock() {
            return rmtctrllock;
        }

        public void setRmtctrllock(Double rmtctrllock) {
            this.rmtctrllock = rmtctrllock;
        }

        public Double getModelock() {
            return modelock;
        }

        /**
         * Passing null puts the field back in its unset state.
         */
        public void setModelock(Double modelock) {
            this.modelock = modelock;
        }
    }
}
