package com.dalranix.second.menred.entity.response;

import java.util.List;

/**
 * Rooms of a project with the data points a linkage can watch in them; out 1 marks the outdoor
 * "room".
 */
public class LinkageActionRoomResponse {
    private int errcode;
    private String errmsg;
    private List<MsgbodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public List<MsgbodyBean> getMsgbody() {
        return msgbody;
    }

    public static class MsgbodyBean {
        private String innerid;
        private String roomname;
        private int out;
        private List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplist;

        public String getInnerid() {
            return innerid;
        }

        public String getRoomname() {
            return roomname;
        }

        public int getOut() {
            return out;
        }

        public List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> getDplist() {
            return dplist;
        }
    }
}
