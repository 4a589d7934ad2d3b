/*
 * Maps the reply that lists a project's devices for linkage editing. errcode and errmsg describe
 * the outcome, and msgbody holds one MsgbodyBean per device. Each device nests its DplistBean data
 * points, and both nested classes implement Serializable so they can go through Java
 * serialization.
 */
package com.dalranix.second.menred.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Devices of a project, each with the data points (dplist) a linkage can use on it.
 */
public class LinkageActionDeviceResponse {
    private int errcode;
    private String errmsg;
    private List<MsgbodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<MsgbodyBean> getMsgbody() {
        return msgbody;
    }

    public static class MsgbodyBean implements Serializable {
        /**
         * An int, matching the deviceid that IfListBean, ThenListBean and WhereListBean in
         * UpdateLinageRequest take.
         */
        private int deviceid;
        private String name;
        private String roomname;
        private List<DplistBean> dplist;

        public int getDeviceid() {
            return deviceid;
        }

        public String getName() {
            return name;
        }

        public String getRoomname() {
            return roomname;
        }

        public List<DplistBean> getDplist() {
            return dplist;
        }

        /**
         * One data point: type 1 is an enumeration (text names the values), type 2 a number
         * from min to max in steps of step, in unit.
         */
        public static class DplistBean implements Serializable {
            /**
             * The only field with a setter, so a caller can rewrite dpid after the reply is read.
             */
            private int dpid;
            private String name;
            private String desc;
            private String text;
            private String values;
            private int type;
            /**
             * Primitive doubles, so values absent from the reply read as 0.0. For example, with
             * min 16, max 30 and step 0.5, a number point has (30 - 16) / 0.5 + 1 = 29 settable
             * values.
             */
            private double max;
            private double min;
            private double step;
            private String unit;

            public int getDpid() {
                return dpid;
            }

            public void setDpid(int dpid) {
                this.dpid = dpid;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getText() {
                return text;
            }

            public String getValues() {
                return values;
            }

            public int getType() {
                return type;
            }

            public double getMax() {
                return max;
            }

            public double getMin() {
                return min;
            }

            public double getStep() {
                return step;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
