package com.dalranix.second.menred.scene;

import java.util.List;

/**
 * One kind of device (type) in a room, with the devices of that kind; all_device_paratemer holds
 * the setting chosen for all of them at once, or is empty.
 */
public class RoomDeviceData {
    private String type;
    private String all_device_paratemer;
    private List<RoomDeviceChildData> roomDeviceChildDataList;

    public RoomDeviceData(String type, String all_device_paratemer, List<RoomDeviceChildData> roomDeviceChildDataList) {
        this.type = type;
        this.all_device_paratemer = all_device_paratemer;
        this.roomDeviceChildDataList = roomDeviceChildDataList;
    }

    public String getType() {
        return type;
    }

    public String getAll_device_paratemer() {
        return all_device_paratemer;
    }

    public List<RoomDeviceChildData> getRoomDeviceChildDataList() {
        return roomDeviceChildDataList;
    }
}
