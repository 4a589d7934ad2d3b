package com.dalranix.second.menred.entity;

/**
 * Moves the account custid to the mobile newmobile, proven by the SMS code sent to it.
 */
public class UpdateMobileRequest {
    private String custid;
    private String newmobile;
    private String smscode;

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public void setNewmobile(String newmobile) {
        this.newmobile = newmobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
