package com.dalranix.second.menred.event;

/**
 * Posted when the account's mobile number has been changed.
 */
public class UpdateMobileEvent {
    private final String newMobile;

    public UpdateMobileEvent(String newMobile) {
        this.newMobile = newMobile;
    }

    public String getNewMobile() {
        return newMobile;
    }
}
