package com.dalranix.second.menred.event;


/**
 * The message of an app-message action (row index).
 */
public class ThenBeanEvent {
    private int index;
    private String message;

    public ThenBeanEvent(int index, String message) {
        this.index = index;
        this.message = message;
    }

    public int getIndex() {
        return index;
    }

    public String getMessage() {
        return message;
    }
}
