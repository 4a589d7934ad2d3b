package com.dalranix.second.menred.entity;

import java.io.Serializable;

/**
 * The host's reply to get4ginfo, handed to the 4G information screen as an Intent extra:
 * {"get4ginfo":{"operator", "imei", "iccid", "signal", "ip"}}. Gson fills the fields, and the
 * screen shows them through Gson, one line each.
 */
public class Get4gInfoResponse implements Serializable {
    private Get4ginfoBean get4ginfo;

    public static class Get4ginfoBean implements Serializable {
        /** mobile network operator */
        private String operator;
        private String imei;
        /** SIM card id */
        private String iccid;
        /** signal strength in dBm */
        private int signal;
        /** address the modem got from the mobile network */
        private String ip;
    }
}
