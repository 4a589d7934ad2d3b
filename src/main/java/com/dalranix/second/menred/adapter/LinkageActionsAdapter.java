/*
 * Supplies only the row text for a linkage's actions; layout, taps and deletion come from
 * LinkageRowsAdapter.
 */
package com.dalranix.second.menred.adapter;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import java.util.List;

/**
 * A linkage's actions: a device's data point and value, a scene, or a message; with the delay.
 */
public class LinkageActionsAdapter extends LinkageRowsAdapter<LinkageDetailsResponse.MsgbodyBean.ThenListBean> {
    public LinkageActionsAdapter(List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> data) {
        super(data);
    }

    @Override
    String text(LinkageDetailsResponse.MsgbodyBean.ThenListBean bean) {
        // A positive timeout adds a suffix, e.g. timeout 5 gives " +5s"; zero or less adds
        // nothing.
        String delay = bean.getTimeout() > 0 ? " +" + bean.getTimeout() + "s" : "";
        // Type ids 1 and 4 show only the app message (or "") plus the delay, with no device or
        // value.
        if (bean.getTypeid() == 1 || bean.getTypeid() == 4) {
            return (bean.getAppmessage() == null ? "" : bean.getAppmessage()) + delay;
        }
        String value = value(bean, bean.getData());
        // Other types show the device and data point, then " = value" only when value returns
        // text, e.g. "Heater Power = On +5s".
        return subject(bean, null) + (value.isEmpty() ? "" : " = " + value) + delay;
    }
}
