package com.dalranix.second.menred.database;

import android.content.Context;
import android.content.Intent;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.CurtainDetailsActivity;
import com.dalranix.second.menred.ui.activity.CurtainDimmerDetailsActivity;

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
    /**
     * The device types with a history report. A report point's y holds the values of that time;
     * shiNei/shiWai are the indexes of the indoor and outdoor values, and a type whose report
     * shows more offers a choice of what is charted.
     */
    public enum Type {
        aricondition(false, 1, 2),
        heating(false, 1, 2),
        heatpump(false, 1, 2),
        freshair(true, 0, 1),
        dehumi(true, 1, 5),
        airsensor(true, 2, 7);

        private final boolean reportShowMore;
        private final Integer shiNeiWenDuValuesIndex;
        private final Integer shiWaiWenDuValuesIndex;

        Type(boolean reportShowMore, Integer shiNeiWenDuValuesIndex, Integer shiWaiWenDuValuesIndex) {
            this.reportShowMore = reportShowMore;
            this.shiNeiWenDuValuesIndex = shiNeiWenDuValuesIndex;
            this.shiWaiWenDuValuesIndex = shiWaiWenDuValuesIndex;
        }

        public boolean isReportShowMore() {
            return reportShowMore;
        }

        public Integer getShiNeiWenDuValuesIndex() {
            return shiNeiWenDuValuesIndex;
        }

        public Integer getShiWaiWenDuValuesIndex() {
            return shiWaiWenDuValuesIndex;
        }
    }

    /**
     * The icon of a mode, by the mode's text (the names of the datapoint table).
     */
    public static int getModeImage(String mode) {
        if (mode == null) {
            return R.mipmap.ic_mode_default;
        }
        if (mode.contains("制冷")) {
            return R.mipmap.ic_mode_cool;
        } else if (mode.contains("制热")) {
            return R.mipmap.ic_mode_heat;
        } else if (mode.contains("除湿")) {
            return R.mipmap.ic_mode_dehumi;
        } else if (mode.contains("送风") || mode.contains("通风") || mode.contains("新风")) {
            return R.mipmap.ic_mode_fan;
        } else if (mode.contains("自动")) {
            return R.mipmap.ic_mode_auto;
        }
        return R.mipmap.ic_mode_default;
    }

    /** The mode icon of a dashboard row: the same icons as the detail screens. */
    public static int getModeImageForList(String mode) {
        return getModeImage(mode);
    }

    /**
     * Opens a curtain's detail: a blind with slat angle (dimmdir) has its own screen.
     */
    public static void skipCurtainDetail(Context context, ProjectListResponse.Device device) {
        Intent intent;
        if (isMengHuanCurtain(device)) {
            intent = new Intent(context, CurtainDimmerDetailsActivity.class);
        } else {
            intent = new Intent(context, CurtainDetailsActivity.class);
        }
        intent.putExtra("Device", device);
        intent.putExtra("DeviceID", device.getDeviceid());
        context.startActivity(intent);
    }
}
