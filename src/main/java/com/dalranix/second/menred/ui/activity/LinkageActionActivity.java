/*
 * Builds its list in three steps: an app-message row, one row per scene parsed from the project's
 * scene JSON, then one row per action device once the service answers. The first two steps run at
 * once in onCreate, so they always come before the devices. Each row carries a ready ThenListBean,
 * and picked hands the tapped one to the event bus, after which the base class closes the screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.event.AddLinkageActionEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds an action to a linkage: a message to the app (typeid 1), a device (typeid 2, its data
 * point, value and delay are then set from the linkage screen) or a scene of the project
 * (typeid 3, the scene's id as deviceid; its delay is set from the linkage screen).
 */
public class LinkageActionActivity extends LinkagePickActivity<LinkageDetailsResponse.MsgbodyBean.ThenListBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkageDetailsResponse.MsgbodyBean.ThenListBean message = new LinkageDetailsResponse.MsgbodyBean.ThenListBean();
        message.setTypeid(1);
        // The message text starts empty.
        message.setAppmessage("");
        add(message, getString(R.string.linkageAppMessage));
        DownloadScene scenes = gson.fromJson(MyApplication.getInstances().getProject().getScenetext(), DownloadScene.class);
        // Scene text that is absent or has no profile list adds no scene rows.
        if (scenes != null && scenes.getPorfile() != null) {
            for (DownloadScene.PorfileBean scene : scenes.getPorfile()) {
                LinkageDetailsResponse.MsgbodyBean.ThenListBean bean = new LinkageDetailsResponse.MsgbodyBean.ThenListBean();
                bean.setTypeid(3);
                bean.setData(0);
                bean.setDeviceid(scene.getSceneid());
                bean.setName(scene.getScenename());
                add(bean, scene.getScenename());
            }
        }
        // A null type asks for the devices that can be actions.
        queryDevices(null, new Answer<LinkageActionDeviceResponse>() {
            @Override
            void ok(LinkageActionDeviceResponse body) {
                // A non-zero errcode adds nothing; a failed call is reported by Answer.
                if (body.getErrcode() == 0) {
                    for (LinkageActionDeviceResponse.MsgbodyBean device : body.getMsgbody()) {
                        LinkageDetailsResponse.MsgbodyBean.ThenListBean bean = new LinkageDetailsResponse.MsgbodyBean.ThenListBean();
                        bean.setTypeid(2);
                        bean.setData(0);
                        bean.setDeviceid(device.getDeviceid());
                        bean.setName(device.getName());
                        add(bean, device.getName());
                    }
                }
            }
        });
    }

    @Override
    void picked(LinkageDetailsResponse.MsgbodyBean.ThenListBean choice) {
        // The event takes a list, so the single choice is wrapped in a one-element ArrayList.
        EventBus.getDefault().post(new AddLinkageActionEvent(new ArrayList<>(Collections.singletonList(choice))));
    }
}
