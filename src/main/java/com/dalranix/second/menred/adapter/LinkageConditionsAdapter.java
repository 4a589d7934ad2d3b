/*
 * Builds the row text for a linkage's conditions from the shared subject and value helpers;
 * everything else comes from LinkageRowsAdapter.
 */
package com.dalranix.second.menred.adapter;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import java.util.List;

/**
 * A linkage's conditions: "device/room, data point, operator, value".
 */
public class LinkageConditionsAdapter extends LinkageRowsAdapter<LinkageDetailsResponse.MsgbodyBean.IfListBean> {
    public LinkageConditionsAdapter(List<LinkageDetailsResponse.MsgbodyBean.IfListBean> data) {
        super(data);
    }

    @Override
    String text(LinkageDetailsResponse.MsgbodyBean.IfListBean bean) {
        // The operator appears only when both it and the data point description exist, padded with
        // spaces, e.g. " > ".
        String operator = bean.getOperator() == null || bean.getDp_desc() == null ? "" : " " + bean.getOperator() + " ";
        // Passing the room id lets subject show the room name instead of the device name.
        return subject(bean, bean.getRoomid()) + operator + value(bean, bean.getData());
    }
}
