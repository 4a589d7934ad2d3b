package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * A device's history report: one point per time label x, with the values y of that time (their
 * order depends on the report).
 */
public class KongQiPinZhiReportResponse {
    private int errcode;
    private String errmsg;
    private List<MsgBodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public List<MsgBodyBean> getMsgbody() {
        return msgbody;
    }

    public static class MsgBodyBean {
        private String x;
        private List<Double> y;

        public String getX() {
            return x;
        }

        public List<Double> getY() {
            return y;
        }
    }
}
