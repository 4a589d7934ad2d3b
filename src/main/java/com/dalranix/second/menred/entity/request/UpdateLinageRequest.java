/*
 * Describes one linkage as a LinkageBean held under a linkage field. toString renders the whole
 * request as JSON through the application's shared Gson instance. The bean's three lists use
 * wildcard element types, so CreateLinkageRequest's subclasses fit without conversion.
 */
package com.dalranix.second.menred.entity.request;

import java.util.List;

/**
 * A whole linkage as the app sends it: an empty innerid creates it, an existing one replaces it.
 * Conditions (if_list), limits (where_list) and actions (then_list) carry ids and values only.
 */
public class UpdateLinageRequest {
    /**
     * Set only by the constructor; no setter replaces it.
     */
    private LinkageBean linkage;

    public UpdateLinageRequest(LinkageBean linkage) {
        this.linkage = linkage;
    }

    @Override
    public String toString() {
        // The nested subclasses in CreateLinkageRequest declare no fields, so their elements carry
        // the same keys in this output.
        return com.dalranix.second.menred.MyApplication.gson.toJson(this);
    }

    public static class LinkageBean {
        private String innerid;
        private String name;
        private String projectid;
        private String owner;
        /**
         * An int, so an unset off goes out as 0. The linkage list in AllLinkageResponse calls 1
         * switched off.
         */
        private int off;
        /**
         * The wildcard lets a list of CreateLinkageRequest's IfListBean subclass be stored as is;
         * then_list and where_list work the same way.
         */
        private List<? extends IfListBean> if_list;
        private List<? extends ThenListBean> then_list;
        private List<? extends WhereListBean> where_list;

        /**
         * CreateLinkageRequest never calls this, so its innerid stays null.
         */
        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public void setOff(int off) {
            this.off = off;
        }

        public void setIf_list(List<? extends IfListBean> if_list) {
            this.if_list = if_list;
        }

        public void setThen_list(List<? extends ThenListBean> then_list) {
            this.then_list = then_list;
        }

        public void setWhere_list(List<? extends WhereListBean> where_list) {
            this.where_list = where_list;
        }

        /** typeid 2: a device's data point; 3: a room's data point (dptag) */
        public static class IfListBean {
            /**
             * Fields that the chosen typeid does not use keep their Java defaults: 0 for the
             * numbers and null for the strings.
             */
            private int typeid;
            private String operator;
            private int deviceid;
            private int dpid;
            /**
             * A double, so a whole value such as 25 goes out as 25.0 in Gson's output; the data
             * fields of the other two beans behave alike.
             */
            private double data;
            private String time;
            private String roomid;
            private String dptag;

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setDeviceid(int deviceid) {
                this.deviceid = deviceid;
            }

            public void setDpid(int dpid) {
                this.dpid = dpid;
            }

            public void setData(double data) {
                this.data = data;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public void setDptag(String dptag) {
                this.dptag = dptag;
            }
        }

        /** typeid 1: app message; 2: device data point; 3: scene; 4: speaker message */
        public static class ThenListBean {
            /**
             * deviceid, dpid and data hold the target of a typeid 2 action, and appmessage the
             * text of a typeid 1 action. Fields that the chosen kind does not use stay at 0 or
             * null.
             */
            private int typeid;
            private int deviceid;
            private int dpid;
            private double data;
            private int timeout;
            private String appmessage;

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setDeviceid(int deviceid) {
                this.deviceid = deviceid;
            }

            public void setDpid(int dpid) {
                this.dpid = dpid;
            }

            public void setData(double data) {
                this.data = data;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public void setAppmessage(String appmessage) {
                this.appmessage = appmessage;
            }
        }

        /** typeid 1: time window; 2: device data point; 3: room data point; 4: outdoor data point */
        public static class WhereListBean {
            /**
             * begintime and endtime belong to the typeid 1 time window. The device and room kinds
             * use deviceid/dpid and roomid/dptag as in IfListBean.
             */
            private int typeid;
            private String begintime;
            private String endtime;
            private int deviceid;
            private int dpid;
            private double data;
            private String operator;
            private String roomid;
            private String dptag;

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public void setDeviceid(int deviceid) {
                this.deviceid = deviceid;
            }

            public void setDpid(int dpid) {
                this.dpid = dpid;
            }

            public void setData(double data) {
                this.data = data;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public void setDptag(String dptag) {
                this.dptag = dptag;
            }
        }
    }
}
