package com.dalranix.second.menred.entity.response;

import java.io.Serializable;

/**
 * The "logoff" message pushed when the account was signed in elsewhere: {"logoff":{"msg":".."}}.
 * Passed to LoginActivity as an Intent extra.
 */
public class LoginOff implements Serializable {
    private LogoffBean logoff;

    public LogoffBean getLogoff() {
        return logoff;
    }

    public static class LogoffBean implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
