/*
 * Wraps a single mutable flag saying whether the app is in the foreground, set at construction and
 * changeable afterward.
 */
package com.dalranix.second.menred.event;

public class FreshAppForegroundEvent {
    boolean isForeground;

    public FreshAppForegroundEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }
}
