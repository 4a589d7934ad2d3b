/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): the SDK's local settings, here only
 * whether live sound is on (kept for the run; on at first).
 */
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private volatile boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }
}
