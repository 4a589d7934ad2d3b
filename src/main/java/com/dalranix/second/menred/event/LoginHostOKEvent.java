package com.dalranix.second.menred.event;

/**
 * Posted when the host answers the login with ok.
 */
public class LoginHostOKEvent {
}
