/*
 * Holds a lookup reply listing accounts; each MsgbodyBean is Serializable so one account can be
 * handed to another screen, while the outer class is not.
 */
package com.dalranix.second.menred.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Accounts found for a mobile number.
 */
public class UserInfo {
    private int errcode;
    private String errmsg;
    /**
     * Stays null when the reply has no list, so check it before iterating; an empty list and a
     * missing one differ.
     */
    private List<MsgbodyBean> msgbody;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<MsgbodyBean> getMsgbody() {
        return msgbody;
    }

    /**
     * One account; passed between screens as an Intent extra.
     */
    public static class MsgbodyBean implements Serializable {
        private String mobile;
        private String username;
        private String nickname;
        private String headimgurl;
        private String birthday;

        public String getMobile() {
            return mobile;
        }

        /**
         * mobile is the only field with a setter, so a passed account can have its number filled
         * in or changed without touching the rest.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
