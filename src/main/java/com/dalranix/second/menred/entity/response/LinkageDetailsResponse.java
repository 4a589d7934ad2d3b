/*
 * The reply to a linkage-detail request: errcode and errmsg, and a body that splits the linkage
 * into three lists whose entries all extend DpBean. Code that shows or edits a condition, a limit
 * or an action can therefore read the target device or room and its data-point description through
 * the same getters. The list type decides what typeid means, so the same number names different
 * targets in different lists. DpBean.getMap turns the paired dp_values and dp_text JSON arrays
 * into a value-to-label map for enumerated data points, and the setters let the app change entries
 * in place or build new ones.
 */
package com.dalranix.second.menred.entity.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One linkage: its conditions (if_list), limits (where_list) and actions (then_list). The
 * service adds to each entry the name of its device or room and the description of its data
 * point (dp_*); dplistBeanList is the app's own list of data points to choose from.
 */
public class LinkageDetailsResponse {
    private int errcode;
    private String errmsg;
    /**
     * Stays null when the reply has no body, so getMsgbody() needs a null check before use.
     */
    private MsgbodyBean msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public MsgbodyBean getMsgbody() {
        return msgbody;
    }

    /**
     * Each list stays null when the reply leaves it out, so to callers an empty part of the
     * linkage and a missing one look different.
     */
    public static class MsgbodyBean {
        private List<IfListBean> if_list;
        private List<ThenListBean> then_list;
        private List<WhereListBean> where_list;

        public List<IfListBean> getIf_list() {
            return if_list;
        }

        public List<ThenListBean> getThen_list() {
            return then_list;
        }

        public List<WhereListBean> getWhere_list() {
            return where_list;
        }

        /**
         * What conditions, limits and actions share: the device or room and its data point.
         */
        public static class DpBean implements Serializable {
            /**
             * Meaning depends on the subclass: typeid 3 names a room condition in IfListBean but a
             * scene in ThenListBean, so check the entry's class before reading typeid.
             */
            private int typeid;
            private int deviceid;
            private int dpid;
            private String name;
            private String roomname;
            private String dp_name;
            private String dp_desc;
            /**
             * JSON array texts that getMap parses; the label at index i in dp_text belongs to the
             * value at index i in dp_values.
             */
            private String dp_text;
            private String dp_values;
            private int dp_type;
            private double dp_max;
            private double dp_min;
            private double dp_step;
            private String dp_unit;
            /**
             * Holds entries of the device-level data-point type from LinkageActionDeviceResponse,
             * the same type the room list uses, so a choice list can be attached to any condition,
             * limit or action.
             */
            private List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList;

            public int getTypeid() {
                return typeid;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public int getDeviceid() {
                return deviceid;
            }

            public void setDeviceid(int deviceid) {
                this.deviceid = deviceid;
            }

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

            public String getRoomname() {
                return roomname;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }

            public String getDp_name() {
                return dp_name;
            }

            public void setDp_name(String dp_name) {
                this.dp_name = dp_name;
            }

            public String getDp_desc() {
                return dp_desc;
            }

            public void setDp_desc(String dp_desc) {
                this.dp_desc = dp_desc;
            }

            public String getDp_text() {
                return dp_text;
            }

            public void setDp_text(String dp_text) {
                this.dp_text = dp_text;
            }

            public String getDp_values() {
                return dp_values;
            }

            public void setDp_values(String dp_values) {
                this.dp_values = dp_values;
            }

            public int getDp_type() {
                return dp_type;
            }

            public void setDp_type(int dp_type) {
                this.dp_type = dp_type;
            }

            public double getDp_max() {
                return dp_max;
            }

            public void setDp_max(double dp_max) {
                this.dp_max = dp_max;
            }

            public double getDp_min() {
                return dp_min;
            }

            public void setDp_min(double dp_min) {
                this.dp_min = dp_min;
            }

            public double getDp_step() {
                return dp_step;
            }

            public void setDp_step(double dp_step) {
                this.dp_step = dp_step;
            }

            public String getDp_unit() {
                return dp_unit;
            }

            public void setDp_unit(String dp_unit) {
                this.dp_unit = dp_unit;
            }

            public List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> getDplistBeanList() {
                return dplistBeanList;
            }

            public void setDplistBeanList(List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList) {
                this.dplistBeanList = dplistBeanList;
            }

            /** The enumeration's values to their names, from dp_values and dp_text. */
            public HashMap<Integer, String> getMap() {
                HashMap<Integer, String> map = new HashMap<>();
                // Missing arrays give an empty map rather than null, so callers can look up labels
                // without a null check.
                if (dp_values == null || dp_text == null) {
                    return map;
                }
                try {
                    JSONArray values = new JSONArray(getDp_values());
                    JSONArray text = new JSONArray(getDp_text());
                    // Pairs by index and stops at the shorter array, so surplus values or labels
                    // are dropped; e.g. dp_values [0,1,2] and dp_text ["off","on"] give {0=off,
                    // 1=on}.
                    for (int i = 0; i < values.length() && i < text.length(); i++) {
                        // put overwrites, so a value that appears twice keeps the label of its
                        // last occurrence.
                        map.put(values.getInt(i), text.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return map;
            }
        }

        /**
         * A condition: typeid 2 a device's data point, 3 a room's.
         */
        public static class IfListBean extends DpBean {
            private String operator;
            /**
             * Boxed, so a condition without a threshold reads as null, and unboxing it unchecked
             * throws NullPointerException; setData takes a primitive, so once set it cannot be put
             * back to null through the setter.
             */
            private Double data;
            private String time;
            private String roomid;
            private String floorname;

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public Double getData() {
                return data;
            }

            public void setData(double data) {
                this.data = data;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public String getFloorname() {
                return floorname;
            }

            public void setFloorname(String floorname) {
                this.floorname = floorname;
            }

        }

        /**
         * An action: typeid 1 app message, 2 device data point, 3 scene, 4 speaker message.
         */
        public static class ThenListBean extends DpBean {
            /**
             * Boxed like the condition's data: null until filled or set, and setData cannot reset
             * it to null.
             */
            private Double data;
            private int timeout;
            private String appmessage;

            public Double getData() {
                return data;
            }

            public void setData(double data) {
                this.data = data;
            }

            public int getTimeout() {
                return timeout;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public String getAppmessage() {
                return appmessage;
            }

            public void setAppmessage(String appmessage) {
                this.appmessage = appmessage;
            }
        }

        /**
         * A limit: typeid 1 time window, 2 device data point, 3 room data point, 4 outdoor.
         */
        public static class WhereListBean extends DpBean {
            private String operator;
            /**
             * Primitive, unlike the data of conditions and actions, so a limit with no value reads
             * 0.0 rather than null.
             */
            private double data;
            private String begintime;
            private String endtime;
            private String roomid;

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public double getData() {
                return data;
            }

            public void setData(double data) {
                this.data = data;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }
        }
    }
}
