/*
 * Wraps a list of linkage condition beans so it can be posted as one object; the constructor
 * stores the list itself, and getMsgbodyBeanList returns that same reference, or null if null was
 * passed.
 */
package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import java.util.List;

/**
 * Conditions added to a linkage.
 */
public class AddLinkageIfEvent {
    private List<LinkageDetailsResponse.MsgbodyBean.IfListBean> msgbodyBeanList;

    public AddLinkageIfEvent(List<LinkageDetailsResponse.MsgbodyBean.IfListBean> msgbodyBeanList) {
        this.msgbodyBeanList = msgbodyBeanList;
    }

    public List<LinkageDetailsResponse.MsgbodyBean.IfListBean> getMsgbodyBeanList() {
        return msgbodyBeanList;
    }
}
