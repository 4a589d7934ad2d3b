package com.dalranix.second.menred.event;

/**
 * Posted when the host does not answer; errorcode tells why (3: the host is offline).
 */
public class HostNotOnlineEvent {
    private int errorcode;

    public HostNotOnlineEvent(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
