package com.dalranix.second.menred.event;

/**
 * Posted when the account's password has been changed.
 */
public class UpdateOldPasswordEvent {
    private final String newPassword;

    public UpdateOldPasswordEvent(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
