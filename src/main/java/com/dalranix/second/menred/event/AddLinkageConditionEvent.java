package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Conditions chosen for a linkage (also hands the current ones to the condition screen).
 */
public class AddLinkageConditionEvent implements Serializable {
    private List<LinkageDetailsResponse.MsgbodyBean.IfListBean> msgbodyBeanList;

    public AddLinkageConditionEvent(List<LinkageDetailsResponse.MsgbodyBean.IfListBean> msgbodyBeanList) {
        this.msgbodyBeanList = msgbodyBeanList;
    }

    public List<LinkageDetailsResponse.MsgbodyBean.IfListBean> getMsgbodyBeanList() {
        return msgbodyBeanList;
    }
}
