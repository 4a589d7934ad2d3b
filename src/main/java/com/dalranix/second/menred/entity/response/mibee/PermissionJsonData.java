package com.dalranix.second.menred.entity.response.mibee;

import java.util.List;

/**
 * The permissions of a child account (a project's customer_permission JSON): the rooms and
 * devices it may use, per area, and whether the scenes and timings of other users are shared
 * with it (0 = not shared).
 */
public class PermissionJsonData {
    private List<AreaBean> area;
    private int sharescene;
    private int shareschedule;

    public List<AreaBean> getArea() {
        return area;
    }

    public int getSharescene() {
        return sharescene;
    }

    public int getShareschedule() {
        return shareschedule;
    }

    public static class AreaBean {
        private List<RoomsBean> rooms;

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public static class RoomsBean {
            private List<DevicesBean> devices;

            public List<DevicesBean> getDevices() {
                return devices;
            }

            public static class DevicesBean {
                private int deviceID;

                public int getDeviceID() {
                    return deviceID;
                }
            }
        }
    }
}
