package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The row the list tabs of the room details share (item_device_of_room_details): the device name,
 * its power switch, a value with minus/plus, a mode and a fan speed. Each adapter fills and shows
 * the parts its devices have; a part without a data point stays hidden.
 */
final class RoomDeviceRow {
    private RoomDeviceRow() {
    }

    static View inflate(Context context, ViewGroup parent, ProjectListResponse.Device device) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_device_of_room_details, parent, false);
        ((TextView) row.findViewById(R.id.device_name)).setText(device.getName());
        return row;
    }

    /** The device's own id of the data point (its tag names it there, e.g. arming is 9001), or -1. */
    static int dpId(ProjectListResponse.Device device, DatapointBean bean) {
        return bean == null ? -1 : device.getDpIDByDpName(bean.getTag());
    }

    /** The device's value of the data point, or null when it has none yet. */
    static Double value(ProjectListResponse.Device device, DatapointBean bean) {
        int dpid = dpId(device, bean);
        Object data = dpid == -1 ? null : device.getDpDataByDpID(dpid);
        return data == null || data.toString().isEmpty() ? null : Double.parseDouble(data.toString());
    }

    /** The name the data point gives the device's value (e.g. "低速" for fanset 1), else the number. */
    static String text(ProjectListResponse.Device device, DatapointBean bean) {
        Double value = value(device, bean);
        if (value == null) {
            return "";
        }
        try {
            if (bean.getNames() != null && bean.getValues() != null) {
                JSONArray names = new JSONArray(bean.getNames());
                JSONArray values = new JSONArray(bean.getValues());
                for (int i = 0; i < values.length() && i < names.length(); i++) {
                    if (values.getDouble(i) == value) {
                        return names.getString(i);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (value == Math.floor(value) ? String.valueOf(value.intValue()) : String.valueOf(value))
                + (bean.getUnit() != null ? bean.getUnit() : "");
    }

    /** The value after the current one in the data point's list, wrapping round; null without a list. */
    static Integer nextValue(ProjectListResponse.Device device, DatapointBean bean) {
        Double value = value(device, bean);
        try {
            JSONArray values = new JSONArray(bean.getValues());
            for (int i = 0; i < values.length(); i++) {
                if (value != null && values.getDouble(i) == value) {
                    return values.getInt((i + 1) % values.length());
                }
            }
            return values.length() > 0 ? values.getInt(0) : null;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    static void send(ProjectListResponse.Device device, DatapointBean bean, Object data) {
        int dpid = dpId(device, bean);
        if (dpid == -1 || data == null) {
            return;
        }
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        devdpmsgBean.setDevid(device.getDeviceid());
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        MQClient.getInstance().sendMessage(MyApplication.gson.toJson(setDeviceDpData));
    }

    /** Shows the power (1 on, 0 off); with toggle set, a tap sends the other state. */
    static void power(View row, ProjectListResponse.Device device, DatapointBean bean, boolean toggle) {
        ImageView image = row.findViewById(R.id.image_kai_guan);
        Double value = value(device, bean);
        image.setVisibility(dpId(device, bean) == -1 ? View.GONE : View.VISIBLE);
        image.setImageResource(value != null && value.intValue() == 1 ? R.mipmap.ic_lan_open : R.mipmap.ic_white_open);
        if (toggle) {
            image.setOnClickListener(v -> {
                Double now = value(device, bean);
                if (now != null && (now.intValue() == 0 || now.intValue() == 1)) {
                    send(device, bean, now.intValue() == 0 ? 1 : 0);
                }
            });
        }
    }

    /** Shows text in the view id, or hides it when there is nothing to show. */
    static TextView show(View row, int id, String text) {
        TextView view = row.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    /** Shows the minus and plus beside the value and hands their taps on. */
    static void minusPlus(View row, View.OnClickListener minus, View.OnClickListener plus) {
        row.findViewById(R.id.wen_du_jian).setVisibility(View.VISIBLE);
        row.findViewById(R.id.wen_du_jia).setVisibility(View.VISIBLE);
        row.findViewById(R.id.wen_du_jian).setOnClickListener(minus);
        row.findViewById(R.id.wen_du_jia).setOnClickListener(plus);
    }
}
