/*
 * An activity that lists an air conditioner's modes and sends the chosen one to the device.
 * onCreate takes the Device from the intent, finds the first datapoint named "acmode" or "mode",
 * and shows the strings of its JSON "text" array. A tap looks up that datapoint's dpid and the
 * entry at the same position in its JSON "values" array. It wraps device id, dpid and value in a
 * QueryDeviceData and sends it as JSON through MQClient before closing. mDevice is the shared
 * state, and it must be set before the list is built or a tap is handled.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectKongTiaoModeAdapter;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectAirConditionModeDialog extends BaseActiivty {
    RecyclerView mContentRecyclerView;
    /**
     * Serializes the outgoing QueryDeviceData into the JSON string that MQClient sends.
     */
    Gson gson = new Gson();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * 空调设置模式-dp
     */
    private int mQuerySetModeDpID() {
        // -1 means no mode point was found. If both "acmode" and "mode" exist, the dpid of the
        // first one in the list is used.
        int dpId = -1;
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (int i = 0; i < dplist.size(); i++) {
                    if (dplist.get(i).getName().equals("acmode")
                            || dplist.get(i).getName().equals("mode")
                    ) {
                        dpId = dplist.get(i).getDpid();
                        break;
                    }
                }

            }
        }
        return dpId;
    }

    /**
     * 空调设置模式-data
     */
    private int mQuerySetModeData(int index) {
        // Maps a list position to the value sent, since text and values are parallel JSON arrays.
        // For example, text ["Cool","Heat"] with values [1,4] and position 1 gives 4. This takes
        // the first matching point, as the dpid lookup and the mode list do.
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (int i = 0; i < dplist.size(); i++) {
                    if (dplist.get(i).getName().equals("acmode")
                            || dplist.get(i).getName().equals("mode")
                    ) {
                        String values = dplist.get(i).getValues();
                        try {
                            JSONArray jsonArray = new JSONArray(values);
                            // A position past the end of the array also throws JSONException here.
                            // It is caught, and the loop moves on to any later matching point,
                            // ending at -1.
                            return jsonArray.getInt(index);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_kong_tiao_mo_shi_dialog);
        mContentRecyclerView = (RecyclerView) findViewById(R.id.ContentRecyclerView);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set before getMoShiList, which reads mDevice with no null check; the "Device" extra and
        // its dplist must be present, or this throws.
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        List<String> moshiList = getMoShiList();
        // Adapter positions equal indexes into the text array, which lets the click handler reuse
        // them as indexes into the values array.
        mContentRecyclerView.setAdapter(new SelectKongTiaoModeAdapter(moshiList, onListener));
    }

    private ProjectListResponse.Device mDevice;

    private List<String> getMoShiList() {
        List<String> moShiL = new ArrayList<String>();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        for (int i = 0; i < dplist.size(); i++) {
            if (dplist.get(i) != null) {
                if (dplist.get(i).getName().equals("acmode")
                        || dplist.get(i).getName().equals("mode")
                ) {
                    String text = dplist.get(i).getText();
                    try {
                        JSONArray jsonArray = new JSONArray(text);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            moShiL.add(jsonArray.getString(j));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stops after the first matching point even when its text failed to parse; in
                    // that case the list stays empty.
                    break;

                }

            }
        }
        return moShiL;
    }

    SelectKongTiaoModeAdapter.OnListener onListener = new SelectKongTiaoModeAdapter.OnListener() {
        @Override
        public void onItemClick(int position) {

            // Returns null when the row is not currently laid out, and the highlight is then
            // skipped.
            RecyclerView.ViewHolder holder = mContentRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                // The tapped row shows this highlight only until finish() closes the activity
                // below.
                holder.itemView.setBackgroundResource(R.drawable.shape32);
            }

            int dpId = mQuerySetModeDpID();
            // With no mode point or no readable value nothing is sent, but the dialog still closes.
            if (dpId != -1) {
                int data = mQuerySetModeData(position);
                if (data != -1) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), dpId, data);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            }
            finish();
        }
    };

    /**
     * data is typed Object, so Gson writes whatever value it is given; here each caller passes an
     * int from the values array.
     */
    private QueryDeviceData getQueryDevieData(int devId, int dpid, Object data) {
        QueryDeviceData queryDeviceData = new QueryDeviceData();
        QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
        devdpmsgBean.setDevid(devId);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        queryDeviceData.setDevdpmsg(devdpmsgBean);
        return queryDeviceData;
    }
}
