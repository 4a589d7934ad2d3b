package com.dalranix.second.menred.entity.response;

/**
 * Firmware versions of a host: version is the latest released, currentversion the one it runs.
 * Both have the form "a.b.c".
 */
public class HostLatestVersion {
    private int errcode;
    private MsgbodyBean msgbody;

    public int getErrcode() {
        return errcode;
    }

    public MsgbodyBean getMsgbody() {
        return msgbody;
    }

    public static class MsgbodyBean {
        private String version;
        private String currentversion;

        public String getVersion() {
            return version;
        }

        public String getCurrentversion() {
            return currentversion;
        }
    }
}
