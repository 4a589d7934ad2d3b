/*
 * Pairs a linkage condition with a flag saying whether the user has ticked it. The condition is
 * fixed at construction, while the flag changes as the condition list's rows are tapped.
 */
package com.dalranix.second.menred.adapter;

import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

/**
 * A condition offered on the condition screen and whether it is chosen.
 */
public class LinkageConditionAdapterData {
    private LinkageDetailsResponse.MsgbodyBean.IfListBean if_bean;
    /**
     * Toggled by LinkageAddConditionsAdapter2 on each tap of its row.
     */
    private boolean select_stat;

    public LinkageConditionAdapterData(LinkageDetailsResponse.MsgbodyBean.IfListBean if_bean, boolean select_stat) {
        this.if_bean = if_bean;
        this.select_stat = select_stat;
    }

    public LinkageDetailsResponse.MsgbodyBean.IfListBean getIf_bean() {
        return if_bean;
    }

    public boolean isSelect_stat() {
        return select_stat;
    }

    public void setSelect_stat(boolean select_stat) {
        this.select_stat = select_stat;
    }
}
