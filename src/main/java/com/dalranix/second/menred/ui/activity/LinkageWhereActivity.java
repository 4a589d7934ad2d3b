/*
 * The time-window row is added at once, then the device and room requests run together, each
 * adding its rows when its answer arrives. Which of the two groups comes first depends on arrival
 * order. Rows are WhereListBeans with their typeid and target already set, and picked posts the
 * tapped one on the event bus.
 */
package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageActionRoomResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.event.AddLinkageWhereEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a limit to a linkage: a time window (typeid 1, the whole day until its times are set),
 * the devices that limits can watch (typeid 2), the rooms (typeid 3) and outdoors (typeid 4).
 */
public class LinkageWhereActivity extends LinkagePickActivity<LinkageDetailsResponse.MsgbodyBean.WhereListBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkageDetailsResponse.MsgbodyBean.WhereListBean window = new LinkageDetailsResponse.MsgbodyBean.WhereListBean();
        window.setTypeid(1);
        window.setBegintime("00:00");
        // 00:00 to 23:59 covers the whole day until the linkage screen narrows it.
        window.setEndtime("23:59");
        add(window, getString(R.string.linkageTimeWindow));
        queryDevices("where", new Answer<LinkageActionDeviceResponse>() {
            @Override
            void ok(LinkageActionDeviceResponse body) {
                if (body.getErrcode() == 0) {
                    for (LinkageActionDeviceResponse.MsgbodyBean device : body.getMsgbody()) {
                        LinkageDetailsResponse.MsgbodyBean.WhereListBean bean = new LinkageDetailsResponse.MsgbodyBean.WhereListBean();
                        bean.setTypeid(2);
                        bean.setDeviceid(device.getDeviceid());
                        bean.setName(device.getName());
                        // Device limits get operator "=" but, unlike conditions, no data value
                        // here.
                        bean.setOperator("=");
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
                        LinkageDetailsResponse.MsgbodyBean.WhereListBean bean = new LinkageDetailsResponse.MsgbodyBean.WhereListBean();
                        // Rooms with out == 1 become the outdoor type 4; any other value makes an
                        // indoor room, type 3.
                        bean.setTypeid(room.getOut() == 1 ? 4 : 3);
                        bean.setRoomid(room.getInnerid());
                        bean.setRoomname(room.getRoomname());
                        bean.setOperator("=");
                        add(bean, room.getRoomname());
                    }
                }
            }
        });
    }

    @Override
    void picked(LinkageDetailsResponse.MsgbodyBean.WhereListBean choice) {
        // Wrapped in a one-element list for the event.
        EventBus.getDefault().post(new AddLinkageWhereEvent(new ArrayList<>(Collections.singletonList(choice))));
    }
}
