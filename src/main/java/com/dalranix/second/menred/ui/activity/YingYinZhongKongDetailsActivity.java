package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.CinemaSceneTag;
import com.dalranix.second.menred.dialog.ListDialogActivity;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;
import com.google.gson.Gson;

/**
 * The AV control center (the "Device" given) in the scene chosen before ("SceneValue": 0 karaoke,
 * 1 TV, 2 movie, 3 game): opening it sends the scene to the device, then it lists the device's
 * values.
 */
public class YingYinZhongKongDetailsActivity extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProjectListResponse.Device device = (ProjectListResponse.Device) getIntent().getSerializableExtra("Device");
        int sceneValue = getIntent().getIntExtra("SceneValue", 0);
        setListTitle(device.getName());
        int dpid = device.getDpIDByDpNameOrder(CinemaSceneTag.getTagList());
        if (dpid != -1) {
            SetDeviceDpData.DevdpmsgBean bean = new SetDeviceDpData.DevdpmsgBean();
            bean.setDevid(device.getDeviceid());
            bean.setDpid(dpid);
            bean.setData(sceneValue);
            SetDeviceDpData data = new SetDeviceDpData();
            data.setDevdpmsg(bean);
            MQClient.getInstance().sendMessage(new Gson().toJson(data));
            device.getDpBeanByDpName(CinemaSceneTag.getTagList().get(0)).setData(sceneValue);
        }
        addValueRows(device);
    }
}
