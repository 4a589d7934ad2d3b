/*
 * Maps the reply listing the data points that a linkage condition can watch. errcode reports the
 * outcome and msgbody the list. Each entry pairs a data point's description with a DeviceBean that
 * places it by device, room and floor. There are no setters or constructors, so the fields are
 * filled reflectively from JSON.
 */
package com.dalranix.second.menred.entity.response;

import java.util.List;

/**
 * Every data point of a project that a condition can watch, each with its device.
 */
public class AllLinkageConditionResponse {
    private int errcode;
    private String errmsg;
    private List<MsgbodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public List<MsgbodyBean> getMsgbody() {
        return msgbody;
    }

    public static class MsgbodyBean {
        private int dpid;
        private String name;
        private String desc;
        private String text;
        private String values;
        private int type;
        /**
         * max, min, step and unit are typed Object, so a JSON number arrives as a Double and a
         * string as a String, and callers must check the type before casting.
         * LinkageActionDeviceResponse declares the same fields as double and String.
         */
        private Object max;
        private Object min;
        private Object step;
        private Object unit;
        private DeviceBean device;

        public int getDpid() {
            return dpid;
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

        public Object getMax() {
            return max;
        }

        public Object getMin() {
            return min;
        }

        public Object getStep() {
            return step;
        }

        public Object getUnit() {
            return unit;
        }

        public DeviceBean getDevice() {
            return device;
        }

        public static class DeviceBean {
            /**
             * An int, matching the int deviceid fields of the condition, limit and action beans in
             * UpdateLinageRequest.
             */
            private int deviceid;
            private String name;
            private String roomname;
            private String floorname;

            public int getDeviceid() {
                return deviceid;
            }

            public String getName() {
                return name;
            }

            public String getRoomname() {
                return roomname;
            }

            public String getFloorname() {
                return floorname;
            }
        }
    }
}
