package com.dalranix.second.menred.util.common;

import java.util.List;

/**
 * Shapes of the cloud service's answers.
 */
public class ApiRq {
    /** An answer carrying a list: errcode 0 is success, msgbody the list. */
    public static class ApiResponse<T> {
        private int errcode;
        private String errmsg;
        private List<T> msgbody;

        public int getErrcode() {
            return errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public List<T> getMsgbody() {
            return msgbody;
        }
    }
}
