/*
 * Starts two requests at once, one for the "if" devices and one for the project's rooms, and adds
 * each answer's rows as it arrives. Each answer adds all its rows in one pass, but whether devices
 * or rooms come first depends on which answer returns first. Every row is an IfListBean that
 * already holds its typeid, target, operator "=" and data 0, and picked posts the tapped one on
 * the event bus.
 */
package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageActionRoomResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.event.AddLinkageIfEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a condition to a linkage: the devices that conditions can watch (typeid 2, their first
 * data point) and the rooms (typeid 3), operator "="; the data point and value are then set
 * from the linkage screen.
 */
public class LinkageIfActivity extends LinkagePickActivity<LinkageDetailsResponse.MsgbodyBean.IfListBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryDevices("if", new Answer<LinkageActionDeviceResponse>() {
            @Override
            void ok(LinkageActionDeviceResponse body) {
                if (body.getErrcode() == 0) {
                    for (LinkageActionDeviceResponse.MsgbodyBean device : body.getMsgbody()) {
                        LinkageDetailsResponse.MsgbodyBean.IfListBean bean = new LinkageDetailsResponse.MsgbodyBean.IfListBean();
                        bean.setTypeid(2);
                        bean.setDeviceid(device.getDeviceid());
                        bean.setName(device.getName());
                        bean.setOperator("=");
                        bean.setData(0);
                        // A device with an empty data point list keeps the bean's default dpid.
                        if (!device.getDplist().isEmpty()) {
                            bean.setDpid(device.getDplist().get(0).getDpid());
                        }
                        add(bean, device.getName());
                    }
                }
            }
        });
        queryRooms(new Answer<LinkageActionRoomResponse>() {
            @Override
            void ok(LinkageActionRoomResponse body) {
                if (body.getErrcode() == 0) {
                    for (LinkageActionRoomResponse.MsgbodyBean room : body.getMsgbody()) {
                        LinkageDetailsResponse.MsgbodyBean.IfListBean bean = new LinkageDetailsResponse.MsgbodyBean.IfListBean();
                        bean.setTypeid(3);
                        // Rooms are keyed by their innerid.
                        bean.setRoomid(room.getInnerid());
                        bean.setRoomname(room.getRoomname());
                        bean.setOperator("=");
                        bean.setData(0);
                        add(bean, room.getRoomname());
                    }
                }
            }
        });
    }

    @Override
    void picked(LinkageDetailsResponse.MsgbodyBean.IfListBean choice) {
        // Wrapped in a one-element list for the event.
        EventBus.getDefault().post(new AddLinkageIfEvent(new ArrayList<>(Collections.singletonList(choice))));
    }
}
