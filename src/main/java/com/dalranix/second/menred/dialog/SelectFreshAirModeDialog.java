/*
 * An activity that lists a fresh-air unit's modes and sends the chosen one to the device. Unlike
 * the air conditioner pickers, it extends AppCompatActivity directly and matches only datapoints
 * named "mode". onCreate takes the Device from the intent and shows the strings from those
 * datapoints' "text" arrays in a SelectXinFengModeAdapter. A tap looks up the dpid and the value
 * at the tapped position in the "values" array, wraps them with the device id in a
 * QueryDeviceData, sends it as JSON through MQClient, and then closes.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectKongTiaoFengSuAdapter;
import com.dalranix.second.menred.adapter.SelectXinFengModeAdapter;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectFreshAirModeDialog extends AppCompatActivity {
    RecyclerView mContentRecyclerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * 新风设置模式-dp
     * name：mode
     */
    private int mQuerySetFengSuDpID() {
        int dpId = -1;
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (int i = 0; i < dplist.size(); i++) {
                    if (
                            dplist.get(i).getName().equals("mode")
                    ) {
                        // There is no break, so with several "mode" points the last dpid wins; -1
                        // means none exist.
                        dpId = dplist.get(i).getDpid();
                    }
                }

            }
        }
        return dpId;
    }

    /**
     * 新风设置模式-data
     */
    private int mQuerySetFengSuData(int index) {
        if (mDevice != null) {
            List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
            if (dplist != null) {
                for (int i = 0; i < dplist.size(); i++) {
                    if (dplist.get(i).getName().equals("mode")
                    ) {
                        String values = dplist.get(i).getValues();
                        try {
                            JSONArray jsonArray = new JSONArray(values);
                            // Returns from the first "mode" point whose values parse and reach
                            // this position: for values [0,1], a tap on row 1 sends 1, while a
                            // JSONException falls through to later points and then to -1.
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
        // Reuses the fan-speed dialog layout, which supplies the ContentRecyclerView looked up
        // next.
        setContentView(R.layout.activity_select_kong_tiao_feng_su_dialog);
        mContentRecyclerView = (RecyclerView) findViewById(R.id.ContentRecyclerView);
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.context, RecyclerView.VERTICAL, false));

        // Needed before getFengSuList, which dereferences mDevice and its dplist with no null
        // checks.
        mDevice = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        List<String> fengsuList = getFengSuList();
        // This adapter accepts a SelectKongTiaoFengSuAdapter.OnListener, which is why the listener
        // below is declared with that type.
        mContentRecyclerView.setAdapter(new SelectXinFengModeAdapter(fengsuList, onListener));
    }

    private ProjectListResponse.Device mDevice;
    Gson gson = new Gson();


    private List<String> getFengSuList() {
        List<String> fengsuL = new ArrayList<>();
        List<ProjectListResponse.DPBean> dplist = mDevice.getDplist();
        for (int i = 0; i < dplist.size(); i++) {
            if (dplist.get(i) != null) {
                if (dplist.get(i).getName().equals("mode")
                ) {
                    String text = dplist.get(i).getText();
                    try {
                        JSONArray jsonArray = new JSONArray(text);
                        // Every "mode" point appends its texts, so the rows are the texts of all
                        // matching points in dplist order.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            fengsuL.add(jsonArray.getString(j));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fengsuL;
    }

    SelectKongTiaoFengSuAdapter.OnListener onListener = new SelectKongTiaoFengSuAdapter.OnListener() {
        @Override
        public void onItemClick(int position) {
            // Returns null when the row is not laid out, in which case only the highlight is
            // skipped.
            RecyclerView.ViewHolder holder = mContentRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.setBackgroundResource(R.drawable.shape32);
            }

            int dpId = mQuerySetFengSuDpID();
            // With no "mode" point or no readable value nothing is sent, but the dialog still closes.
            if (dpId != -1) {
                int data = mQuerySetFengSuData(position);

                if (data != -1) {
                    QueryDeviceData queryDevieData = getQueryDevieData(mDevice.getDeviceid(), dpId, data);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDevieData));
                }
            }
            finish();
        }
    };

    /**
     * Nests device id, dpid and value in a DevdpmsgBean inside the QueryDeviceData that Gson
     * serializes.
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
