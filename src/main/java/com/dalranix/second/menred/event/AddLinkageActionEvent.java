package com.dalranix.second.menred.event;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Actions chosen for a linkage (also hands the current actions to the action screen).
 */
public class AddLinkageActionEvent implements Serializable {
    private List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> thenList;

    public AddLinkageActionEvent(List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> thenList) {
        this.thenList = thenList;
    }

    public List<LinkageDetailsResponse.MsgbodyBean.ThenListBean> getThenList() {
        return thenList;
    }
}
