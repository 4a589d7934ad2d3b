package com.dalranix.second.menred.database;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * Kinds of devices told apart by their data points.
 */
public class DeviceType {
    /** A blind whose slats turn left or right (data point "dimmdir"). */
    public static boolean isMengHuanCurtain(ProjectListResponse.Device device) {
        return device != null && device.isDpExitByName("dimmdir");
    }

    /** A curtain driven to a position (data point "bldlnr"). */
    public static boolean isXingChengCurtain(ProjectListResponse.Device device) {
        return device != null && device.isDpExitByName("bldlnr");
    }
}
