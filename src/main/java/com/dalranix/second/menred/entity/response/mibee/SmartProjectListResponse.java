/*
 * Carries a server reply that lists smart projects: an error code and message plus a list of
 * Project entries. Each Project holds its own devices, protocol data points and floors, and each
 * floor holds its rooms. Every class here is a plain bean with getters and setters and no logic.
 * All of them implement Serializable, so a whole tree can be written into a Bundle, an Intent
 * extra or another Java serialization stream. Project reuses the Device and DPBean types nested in
 * ProjectListResponse for its device and protocol lists, and it also carries a few text fields and
 * a selection flag.
 */
package com.dalranix.second.menred.entity.response.mibee;

import java.io.Serializable;
import java.util.List;

/**
 * msgbody starts as null and stays null unless it is set, so a missing list and an empty list are
 * different states for callers.
 */
public class SmartProjectListResponse implements Serializable {
    /**
     * errcode and errmsg hold the reply's status; nothing in this class ties them to msgbody, so a
     * reply with an error code can still carry a list.
     */
    private int errcode;
    private String errmsg;
    private List<Project> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this response.
     */
    public List<Project> getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(List<Project> msgbody) {
        this.msgbody = msgbody;
    }

    /**
     * A static nested class, so it can be created and serialized without an outer
     * SmartProjectListResponse. Every field it holds must itself be Serializable for a Project to
     * serialize.
     */
    public static class Project implements Serializable{
        private String innerid;//项目id
        private String name;
        private String address;
        private String pic;
        private String srcaddress;
        private String mibeejson;
        private String dealerid;
        private int customer_level;
        private String customer_permission;
        /**
         * customer_notdisturb and customer_messagetype are boxed Integer, so they can be null when
         * unset; unboxing either into an int at a call site would then throw NullPointerException.
         */
        private Integer customer_notdisturb;
        private Integer customer_messagetype;
        /**
         * customer_timestamp is a primitive long, so it reads as 0 when never set, which cannot be
         * told apart from a real zero.
         */
        private long customer_timestamp;
        private String nh_account_id;
        private String nh_projectCode;
        private String main_mobile;
        private String rokidurl;

        /**
         * Starts as an empty string rather than null, so getIpaddress returns "" when the object
         * is built by its constructor and never given an address.
         */
        private String ipaddress = "";


        /**
         * These lists use the element types nested in ProjectListResponse, so changes to those
         * classes change what a Project can hold and whether it still serializes.
         */
        private List<ProjectListResponse.Device> devices;
        private List<ProjectListResponse.DPBean> protocols;
        /**
         * floors is null until set; getFloors returns the stored list itself, so edits made
         * through it change this Project.
         */
        private List<floor> floors;


        public List<ProjectListResponse.Device> getDevices() {
            return devices;
        }

        public void setDevices(List<ProjectListResponse.Device> devices) {
            this.devices = devices;
        }

        public List<ProjectListResponse.DPBean> getProtocols() {
            return protocols;
        }

        public void setProtocols(List<ProjectListResponse.DPBean> protocols) {
            this.protocols = protocols;
        }

        public List<floor> getFloors() {
            return floors;
        }

        public void setFloors(List<floor> floors) {
            this.floors = floors;
        }

        public String getInnerid() {
            return innerid;
        }

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSrcaddress() {
            return srcaddress;
        }

        public void setSrcaddress(String srcaddress) {
            this.srcaddress = srcaddress;
        }

        public String getMibeejson() {
            return mibeejson;
        }

        public void setMibeejson(String mibeejson) {
            this.mibeejson = mibeejson;
        }

        public String getDealerid() {
            return dealerid;
        }

        public void setDealerid(String dealerid) {
            this.dealerid = dealerid;
        }

        public int getCustomer_level() {
            return customer_level;
        }

        public void setCustomer_level(int customer_level) {
            this.customer_level = customer_level;
        }

        public String getCustomer_permission() {
            return customer_permission;
        }

        public void setCustomer_permission(String customer_permission) {
            this.customer_permission = customer_permission;
        }

        public Integer getCustomer_notdisturb() {
            return customer_notdisturb;
        }

        public void setCustomer_notdisturb(Integer customer_notdisturb) {
            this.customer_notdisturb = customer_notdisturb;
        }

        public Integer getCustomer_messagetype() {
            return customer_messagetype;
        }

        public void setCustomer_messagetype(Integer customer_messagetype) {
            this.customer_messagetype = customer_messagetype;
        }

        public long getCustomer_timestamp() {
            return customer_timestamp;
        }

        public void setCustomer_timestamp(long customer_timestamp) {
            this.customer_timestamp = customer_timestamp;
        }

        public String getNh_account_id() {
            return nh_account_id;
        }

        public void setNh_account_id(String nh_account_id) {
            this.nh_account_id = nh_account_id;
        }

        public String getNh_projectCode() {
            return nh_projectCode;
        }

        public void setNh_projectCode(String nh_projectCode) {
            this.nh_projectCode = nh_projectCode;
        }

        public String getMain_mobile() {
            return main_mobile;
        }

        public void setMain_mobile(String main_mobile) {
            this.main_mobile = main_mobile;
        }

        public String getRokidurl() {
            return rokidurl;
        }

        public void setRokidurl(String rokidurl) {
            this.rokidurl = rokidurl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * A bean-style boolean whose isSelected and setSelected accessors form a property called
         * selected.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean selected) {
            isSelected = selected;
        }


        /**
         * online and mqtt are plain ints that default to 0; this class does not interpret their
         * values.
         */
        private int online;

        private int mqtt;

        public String getScenetext() {
            return scenetext;
        }

        public void setScenetext(String scenetext) {
            this.scenetext = scenetext;
        }

        public String getScheduletext() {
            return scheduletext;
        }

        public void setScheduletext(String scheduletext) {
            this.scheduletext = scheduletext;
        }

        /**
         * scenetext, scheduletext and groupControltext default to an empty string, like ipaddress.
         * They are declared after the accessors that use them, which Java allows for fields.
         */
        private String scenetext = "";
        private String scheduletext = "";

        public String getGroupControltext() {
            return groupControltext;
        }

        public void setGroupControltext(String groupControltext) {
            this.groupControltext = groupControltext;
        }

        private String groupControltext = "";

        public String getIpaddress() {
            return ipaddress;
        }

        public void setIpaddress(String ipaddress) {
            this.ipaddress = ipaddress;
        }

        public int getMqtt() {
            return mqtt;
        }

        public void setMqtt(int mqtt) {
            this.mqtt = mqtt;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }

    /**
     * A lowercase nested class name; other code refers to it as SmartProjectListResponse.floor.
     */
    public static class floor implements Serializable {
        private String innerid;//楼层id
        private String floorname;
        /**
         * sort and isdefault are stored as plain ints; this class neither orders floors by sort
         * nor enforces a single default floor.
         */
        private int sort;
        private int isdefault;
        /**
         * rooms is null until set, and getRooms hands out the stored list rather than a copy.
         */
        private List<room> rooms;

        public String getInnerid() {
            return innerid;
        }

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }

        public String getFloorname() {
            return floorname;
        }

        public void setFloorname(String floorname) {
            this.floorname = floorname;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public List<room> getRooms() {
            return rooms;
        }

        public void setRooms(List<room> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * Like floor, a static Serializable bean with no logic. floorid is kept as a plain string, and
     * nothing here checks it against any floor's innerid.
     */
    public static class room implements Serializable {

        private String innerid;
        private String roomname;
        private String pic;
        private String icon;
        private String floorid;
        /**
         * sort and isdefault default to 0 and, as in floor, carry no ordering or uniqueness rule
         * in this class.
         */
        private int sort;
        private int isdefault;

        public String getInnerid() {
            return innerid;
        }

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getFloorid() {
            return floorid;
        }

        public void setFloorid(String floorid) {
            this.floorid = floorid;
        }
    }
}
