package com.dalranix.second.menred.entity;

/**
 * Message to the host asking for its 4G modem information: {"get4ginfo":""}.
 */
public class Get4gInfoRequest {
    private String get4ginfo;

    public void setGet4ginfo(String get4ginfo) {
        this.get4ginfo = get4ginfo;
    }
}
