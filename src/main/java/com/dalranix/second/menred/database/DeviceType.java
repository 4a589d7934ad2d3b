package com.dalranix.second.menred.database;

import com.dalranix.second.menred.R;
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

    /** The icon of a kind of device (the device's type, e.g. "aricondition"), in a row of devices. */
    public static int getLogoForDevice(String type) {
        if (type == null) {
            return R.mipmap.ic_device_type;
        }
        switch (type) {
            case "aricondition":
                return R.mipmap.ic_kong_tiao_type;
            case "heating":
                return R.mipmap.ic_di_nuan_type;
            case "freshair":
                return R.mipmap.ic_xin_feng_type;
            case "lighting":
                return R.mipmap.ic_deng_guang_type;
            case "curtain":
                return R.mipmap.ic_chuang_lian_type;
            case "multimedia":
                return R.mipmap.ic_yin_yue_type;
            case "security":
                return R.mipmap.ic_an_fang_type;
            case "dehumi":
                return R.mipmap.ic_chu_shi_type;
            case "heatpump":
                return R.mipmap.heat_pump_select;
            default:
                return R.mipmap.ic_device_type;
        }
    }
}
