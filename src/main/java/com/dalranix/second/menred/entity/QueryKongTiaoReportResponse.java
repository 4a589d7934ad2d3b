package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * A device's history report: one row per time slot, x its label (hour or day), y the values the
 * device logged in that slot (which index holds which value depends on the device type; -99 = no
 * value). errcode 0 is success.
 */
public class QueryKongTiaoReportResponse {
    private int errcode;
    private String errmsg;
    private List<MsgBodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<MsgBodyBean> getMsgbody() {
        return msgbody;
    }

    public static class MsgBodyBean {
        private String x;
        private List<Integer> y;

        public String getX() {
            return x;
        }

        public List<Integer> getY() {
            return y;
        }
    }
}
