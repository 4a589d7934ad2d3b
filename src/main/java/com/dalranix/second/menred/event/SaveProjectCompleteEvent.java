package com.dalranix.second.menred.event;

/**
 * Posted when the current project has been processed and stored in MyApplication.
 */
public class SaveProjectCompleteEvent {
    private String result;

    public SaveProjectCompleteEvent(String result) {
        this.result = result;
    }
}
