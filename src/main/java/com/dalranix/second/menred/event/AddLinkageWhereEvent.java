/*
 * Wraps a list of linkage limit beans so it can be posted as one object; the list is stored and
 * returned as the same reference, and it is null if null was passed.
 */
package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import java.util.List;

/**
 * Limits added to a linkage.
 */
public class AddLinkageWhereEvent {
    private List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> msgbodyBeanList;

    public AddLinkageWhereEvent(List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> msgbodyBeanList) {
        this.msgbodyBeanList = msgbodyBeanList;
    }

    public List<LinkageDetailsResponse.MsgbodyBean.WhereListBean> getMsgbodyBeanList() {
        return msgbodyBeanList;
    }
}
