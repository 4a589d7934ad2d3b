/*
 * Models the project list reply and the tree each project carries: project, floors, rooms,
 * functions, devices and their data points. Reads go bottom up: Room.getAllDevice gathers a room's
 * devices, Project.getAllDevice gathers those of all rooms, and the lookups by id or protocol scan
 * that list, so each lookup walks the whole tree again. Every walk skips null nodes and lists
 * instead of failing. Device's helpers turn the raw value in DPBean.data into whole numbers,
 * formatted text with unit, or value-to-label maps, treating "" as no value yet.
 */
package com.dalranix.second.menred.entity.response.mibee;

import com.dalranix.second.menred.util.Tools;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Project list response, and the project tree the app works on: project, floors, rooms, functions
 * (the devices of one type in a room) and devices with their data points (dplist).
 */
public class ProjectListResponse implements Serializable {
    private int errcode;
    /**
     * Null when the reply carries no list.
     */
    private List<Project> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public List<Project> getMsgbody() {
        return msgbody;
    }

    /**
     * Comparable on name, so Collections.sort on a list of projects orders them by name without a
     * comparator.
     */
    public static class Project implements Serializable, Comparable<Project> {
        private String innerid;//项目id
        private String name;
        private String address;
        private String pic;
        private String srcaddress;
        private String dealerid;
        private int customer_level;
        /**
         * Raw permission JSON of a child account, in the shape PermissionJsonData describes; kept
         * as text here.
         */
        private String customer_permission;
        private String main_mobile;
        private int mqtt;
        private int online;
        private String ipaddress;
        /**
         * Initialised to "" so a project whose text was never set reads as empty rather than null;
         * the same holds for scheduletext.
         */
        private String scenetext = "";
        private String scheduletext = "";
        /**
         * Null when absent; getAllDevice and the lookups built on it check for that, and callers
         * of getFloors() must too.
         */
        private List<Floor> floors;

        public String getInnerid() {
            return innerid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getSrcaddress() {
            return srcaddress;
        }

        public String getDealerid() {
            return dealerid;
        }

        public int getCustomer_level() {
            return customer_level;
        }

        public String getCustomer_permission() {
            return customer_permission;
        }

        public String getMain_mobile() {
            return main_mobile;
        }

        public int getMqtt() {
            return mqtt;
        }

        public int getOnline() {
            return online;
        }

        public String getIpaddress() {
            return ipaddress;
        }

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

        public List<Floor> getFloors() {
            return floors;
        }

        public void setFloors(List<Floor> floors) {
            this.floors = floors;
        }

        /**
         * Every device of every room on every floor, in tree order.
         */
        public List<Device> getAllDevice() {
            // A new list on each call, so adding to or removing from it leaves the tree alone; the
            // Device objects are the tree's own, so changes to them show there.
            List<Device> list = new ArrayList<>();
            if (floors != null) {
                for (Floor floor : floors) {
                    // Null floors, null room lists and null rooms are skipped, so a partly filled
                    // tree still yields the devices it has, in floor, room, function order.
                    if (floor != null && floor.getRooms() != null) {
                        for (Room room : floor.getRooms()) {
                            if (room != null) {
                                list.addAll(room.getAllDevice());
                            }
                        }
                    }
                }
            }
            return list;
        }

        /**
         * The device with this id, or null.
         */
        public Device getDeviceById(int deviceid) {
            // If two devices share an id, the first in tree order wins; a miss costs a full walk
            // of the tree.
            for (Device device : getAllDevice()) {
                if (device != null && device.getDeviceid() == deviceid) {
                    return device;
                }
            }
            return null;
        }

        /**
         * The devices speaking this protocol, in tree order.
         */
        public List<Device> getDevicesByProtocolId(int protocolid) {
            // Empty, never null, when nothing matches.
            List<Device> list = new ArrayList<>();
            for (Device device : getAllDevice()) {
                if (device != null && device.getProtocolid() == protocolid) {
                    list.add(device);
                }
            }
            return list;
        }

        /**
         * Projects sort by name; a missing name sorts as "".
         */
        @Override
        public int compareTo(Project o) {
            // String.compareTo is case-sensitive and compares UTF-16 code units, so "Z" sorts
            // before "a" and names are not ordered by locale rules.
            String a = name == null ? "" : name;
            String b = o.name == null ? "" : o.name;
            return a.compareTo(b);
        }
    }

    public static class Floor implements Serializable {
        private String innerid;//楼层id
        private String floorname;
        /**
         * Sort key read by FloorComparator; lower values come first.
         */
        private int sort;
        private int isdefault;
        /**
         * Position of the floor in the project, numbered from 1 by ProjectUtils.mModifyDeviceType.
         */
        private int floorid;
        private List<Room> rooms;

        public String getInnerid() {
            return innerid;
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

        public void setFloorid(int floorid) {
            this.floorid = floorid;
        }

        public List<Room> getRooms() {
            return rooms;
        }

        public void setRooms(List<Room> rooms) {
            this.rooms = rooms;
        }
    }

    /**
     * Orders floors by their sort value, lowest first.
     */
    public static class FloorComparator implements Comparator<Floor> {
        @Override
        public int compare(Floor o1, Floor o2) {
            // Equal sort values compare as 0, so a stable sort such as List.sort keeps such floors
            // in their original order; Integer.compare cannot overflow the way subtracting the two
            // values could, e.g. Integer.MIN_VALUE minus 1.
            return Integer.compare(o1.getSort(), o2.getSort());
        }
    }

    public static class Room implements Serializable {
        private String innerid;
        private String roomname;
        private String pic;
        private int icon;
        /**
         * Position of the room in the project, numbered from 1 by ProjectUtils.mModifyDeviceType.
         */
        private int roomid;
        /**
         * Floor id and name stored on the room itself and settable after loading; nothing in this
         * class keeps them in step with the owning Floor.
         */
        private String floorinnerid;
        private String floorname;
        private List<Function> functions;

        public String getInnerid() {
            return innerid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getPic() {
            return pic;
        }

        public int getIcon() {
            return icon;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public String getFloorinnerid() {
            return floorinnerid;
        }

        public void setFloorinnerid(String floorinnerid) {
            this.floorinnerid = floorinnerid;
        }

        public String getFloorname() {
            return floorname;
        }

        public void setFloorname(String floorname) {
            this.floorname = floorname;
        }

        public List<Function> getFunctions() {
            return functions;
        }

        public void setFunctions(List<Function> functions) {
            this.functions = functions;
        }

        /**
         * The devices of all functions of this room, in function order.
         */
        public List<Device> getAllDevice() {
            // Null functions and null device lists are skipped; the result is a new list holding
            // the tree's own Device objects.
            List<Device> list = new ArrayList<>();
            if (functions != null) {
                for (Function function : functions) {
                    if (function != null && function.getDevices() != null) {
                        list.addAll(function.getDevices());
                    }
                }
            }
            return list;
        }
    }

    /**
     * The devices of one type within a room.
     */
    public static class Function implements Serializable {
        /**
         * Has neither getter nor setter in this class, so it is fixed by the constructor.
         */
        private String type;
        private List<Device> devices;

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list show in
         * this function.
         */
        public Function(String type, List<Device> devices) {
            this.type = type;
            this.devices = devices;
        }

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }

    public static class Device implements Serializable {
        /**
         * Numeric id matched by Project.getDeviceById; innerid is a separate string id.
         */
        private int deviceid;
        private String innerid;
        private String name;
        private String type;
        /**
         * Matched by Project.getDevicesByProtocolId.
         */
        private int protocolid;
        private int parentid;
        private String issecuritydev;
        private String brand;
        private String model1;
        private String model2;
        private String sn;
        private String extend;
        private String newfloorid;
        private String newroomid;
        private String floor_innerid;
        private String room_innerid;
        private int floorid;
        private int roomid;
        private String floorname;
        private String roomname;
        private boolean isdimming;
        /**
         * Boxed, so null until filled or set; setElectricity takes an int, so it cannot be reset
         * to null through the setter, and unboxing it unchecked throws NullPointerException.
         */
        private Integer electricity;
        private String song_name;
        private int air_switch_exception_state;
        private long lastUpdateSettempTime;
        /**
         * Null until setmChildInfo is called.
         */
        private ChildInfo mChildInfo;
        /**
         * Null when absent; each lookup below checks this and falls back to null, -1 or "" instead
         * of failing.
         */
        private List<DPBean> dplist;

        public int getDeviceid() {
            return deviceid;
        }

        public String getInnerid() {
            return innerid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getProtocolid() {
            return protocolid;
        }

        public int getParentid() {
            return parentid;
        }

        public String getIssecuritydev() {
            return issecuritydev;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel1() {
            return model1;
        }

        public String getModel2() {
            return model2;
        }

        public String getSn() {
            return sn;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getNewfloorid() {
            return newfloorid;
        }

        public void setNewfloorid(String newfloorid) {
            this.newfloorid = newfloorid;
        }

        public String getNewroomid() {
            return newroomid;
        }

        public void setNewroomid(String newroomid) {
            this.newroomid = newroomid;
        }

        public void setFloor_innerid(String floor_innerid) {
            this.floor_innerid = floor_innerid;
        }

        public String getRoom_innerid() {
            return room_innerid;
        }

        public void setRoom_innerid(String room_innerid) {
            this.room_innerid = room_innerid;
        }

        public int getFloorid() {
            return floorid;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getFloorname() {
            return floorname;
        }

        public void setFloorname(String floorname) {
            this.floorname = floorname;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public boolean isIsdimming() {
            return isdimming;
        }

        public void setIsdimming(boolean isdimming) {
            this.isdimming = isdimming;
        }

        public Integer getElectricity() {
            return electricity;
        }

        public void setElectricity(int electricity) {
            this.electricity = electricity;
        }

        public String getSong_name() {
            return song_name;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        public int getAir_switch_exception_state() {
            return air_switch_exception_state;
        }

        public void setAir_switch_exception_state(int air_switch_exception_state) {
            this.air_switch_exception_state = air_switch_exception_state;
        }

        public long getLastUpdateSettempTime() {
            return lastUpdateSettempTime;
        }

        public void setLastUpdateSettempTime(long lastUpdateSettempTime) {
            this.lastUpdateSettempTime = lastUpdateSettempTime;
        }

        public ChildInfo getmChildInfo() {
            return mChildInfo;
        }

        public void setmChildInfo(ChildInfo mChildInfo) {
            this.mChildInfo = mChildInfo;
        }

        public List<DPBean> getDplist() {
            return dplist;
        }

        public void setDplist(List<DPBean> dplist) {
            this.dplist = dplist;
        }

        /**
         * The data point with this id, or null.
         */
        public DPBean getDpBeanByDpID(int dpid) {
            // Linear scan; with a repeated dpid the first in list order wins.
            if (dplist != null) {
                for (DPBean dp : dplist) {
                    if (dp != null && dp.getDpid() == dpid) {
                        return dp;
                    }
                }
            }
            return null;
        }

        /**
         * The data point with this name, or null.
         */
        public DPBean getDpBeanByDpName(String dpName) {
            if (dplist != null) {
                for (DPBean dp : dplist) {
                    // Exact, case-sensitive match; a null dpName never matches, since equals(null)
                    // is false, and entries without a name are skipped.
                    if (dp != null && dp.getName() != null && dp.getName().equals(dpName)) {
                        return dp;
                    }
                }
            }
            return null;
        }

        /**
         * The id of the data point with this name, or -1.
         */
        public int getDpIDByDpName(String dpName) {
            DPBean dp = getDpBeanByDpName(dpName);
            return dp == null ? -1 : dp.getDpid();
        }

        /**
         * The id of the first name in the list that the device has as a data point, or -1.
         */
        public int getDpIDByDpNameOrder(List<String> dpNames) {
            // Names are tried in list order, so earlier names win; e.g. with ["x","y"] on a device
            // that has both, the id of x comes back. An empty list gives -1.
            for (String dpName : dpNames) {
                int dpid = getDpIDByDpName(dpName);
                if (dpid != -1) {
                    return dpid;
                }
            }
            return -1;
        }

        /**
         * True whenever a data point of exactly this name exists, even if it has no value yet.
         */
        public boolean isDpExitByName(String dpName) {
            return getDpBeanByDpName(dpName) != null;
        }

        /**
         * The current value of the data point with this id, or "" when the device has no such
         * data point.
         */
        public Object getDpDataByDpID(int dpid) {
            DPBean dp = getDpBeanByDpID(dpid);
            // The stored value may itself be "" (not reported yet), so "" can mean either a
            // missing data point or one that has not reported.
            return dp == null ? "" : dp.getData();
        }

        /**
         * The current value of the data point with this name, or "" when the device has no such
         * data point.
         */
        public Object getDpDataByDpName(String dpName) {
            DPBean dp = getDpBeanByDpName(dpName);
            return dp == null ? "" : dp.getData();
        }

        /**
         * The value of the named data point as a whole number (fraction dropped), or null when
         * the data point is missing or has no value yet.
         */
        public Integer getDpDataIntByDpName(String dpName) {
            Object data = getDpDataByDpName(dpName);
            // Both null and "" mean no value. Otherwise the text is parsed as a double and cast,
            // which truncates toward zero: "23.7" gives 23, "-1.5" gives -1, and a value past the
            // int range such as 1e12 gives 2147483647. Text that is not a number throws
            // NumberFormatException.
            if (data == null || data.toString().length() == 0) {
                return null;
            }
            return (int) Double.parseDouble(data.toString());
        }

        /**
         * The value of the named data point in the given format followed by its unit, e.g.
         * "23.5℃"; "" when the data point is missing or has no value yet.
         */
        public String getDpDataByDpNameUnit(String dpName, DecimalFormat format) {
            DPBean dp = getDpBeanByDpName(dpName);
            // Same no-value test as getDpDataIntByDpName, but the fall-back is "" instead of null.
            if (dp == null || dp.getData() == null || dp.getData().toString().length() == 0) {
                return "";
            }
            // The format decides digits and rounding; e.g. data "23.46" with pattern "0.0" gives
            // "23.5", and the unit is appended only when it is not null. Non-numeric data throws
            // NumberFormatException.
            String text = format.format(Double.parseDouble(dp.getData().toString()));
            if (dp.getUnit() != null) {
                text += dp.getUnit();
            }
            return text;
        }

        /**
         * Value to label map of an enumerated data point, built from its values and text lists,
         * in list order. Empty when the data point is missing.
         */
        public Map<Integer, String> getValueTextHasMap(int dpid) {
            // LinkedHashMap keeps the order of the values list, so labels come out in that order;
            // a repeated value keeps its first position but its last label.
            Map<Integer, String> map = new LinkedHashMap<>();
            DPBean dp = getDpBeanByDpID(dpid);
            if (dp != null) {
                List<Integer> values = Tools.getIntegerList(dp.getValues());
                List<String> texts = Tools.getStringList(dp.getText());
                // Pairs by index up to the shorter list; e.g. values 0, 1, 2 and labels Off, On
                // give {0=Off, 1=On}.
                for (int i = 0; i < values.size() && i < texts.size(); i++) {
                    map.put(values.get(i), texts.get(i));
                }
            }
            return map;
        }

        /**
         * Days left before a filter needs changing: the smallest cycle minus used time over the
         * filters A, B and C the device reports; null when it reports none.
         */
        public Integer getFilterTime() {
            // Starts null, so the result stays null when no filter has both its used and cycle
            // data points with a value.
            Integer min = null;
            for (String filter : new String[]{"filterA", "filterB", "filterC"}) {
                Integer used = getDpDataIntByDpName(filter + "used");
                Integer cycle = getDpDataIntByDpName(filter + "cycle");
                if (used != null && cycle != null) {
                    // E.g. filterAused 30, filterAcycle 90 and filterBused 10, filterBcycle 60
                    // give 60 and 50, so 50 is returned; once used passes cycle the result goes
                    // negative.
                    int remain = cycle - used;
                    if (min == null || remain < min) {
                        min = remain;
                    }
                }
            }
            return min;
        }

        /**
         * How many rooms and child devices hang below a parent device.
         */
        public static class ChildInfo implements Serializable {
            /**
             * Set only by the constructor; with no setters, a change means a new ChildInfo passed
             * to setmChildInfo.
             */
            private int roomNum;
            private int childNum;

            public ChildInfo(int roomNum, int childNum) {
                this.roomNum = roomNum;
                this.childNum = childNum;
            }

            public int getRoomNum() {
                return roomNum;
            }

            public int getChildNum() {
                return childNum;
            }
        }
    }

    /**
     * One data point of a device: its protocol description (name, type, range, labels) and its
     * current value in data.
     */
    public static class DPBean implements Serializable {
        /**
         * Id within the device's list; Device.getDpBeanByDpID and getValueTextHasMap match on it.
         */
        private int dpid;
        private int protocolid;
        private int deviceid;
        private String deviceinnerid;
        private String name;
        private String desc;
        private int type;
        private String unit;
        private int min;
        private double max;
        /**
         * Boxed, so null when the reply gives no step; unboxing it unchecked throws
         * NullPointerException.
         */
        private Float step;
        /**
         * Text forms of the label and value lists that getValueTextHasMap reads through Tools and
         * pairs by index.
         */
        private String text;
        private String values;
        private String cfgmap;
        /**
         * Starts as "" so a data point that has not reported yet reads as empty, not null.
         */
        private Object data = "";

        public int getDpid() {
            return dpid;
        }

        public void setDpid(int dpid) {
            this.dpid = dpid;
        }

        public int getProtocolid() {
            return protocolid;
        }

        public void setDeviceid(int deviceid) {
            this.deviceid = deviceid;
        }

        public void setDeviceinnerid(String deviceinnerid) {
            this.deviceinnerid = deviceinnerid;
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

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public int getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public Float getStep() {
            return step;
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

        public String getCfgmap() {
            return cfgmap;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            // Takes any object; the readers in Device go through toString, so a Number and a
            // numeric String both work, e.g. 23.5 or "23.5".
            this.data = data;
        }
    }
}
