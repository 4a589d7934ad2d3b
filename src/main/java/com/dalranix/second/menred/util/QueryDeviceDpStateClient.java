/*
 * Keeps a static, process-wide list of NotifyRoomFragmentListener objects, adding each listener at
 * most once and removing it on request.
 */
package com.dalranix.second.menred.util;

import com.dalranix.second.menred.listener.NotifyRoomFragmentListener;

import java.util.ArrayList;
import java.util.List;

public class QueryDeviceDpStateClient {
    /**
     * Public and mutable, so any caller can read or change the list directly, bypassing the checks
     * below.
     */
    public static List<NotifyRoomFragmentListener> listeners = new ArrayList<NotifyRoomFragmentListener>();

    public static void reigiterListener(NotifyRoomFragmentListener listener){
        // Null listeners are ignored, and duplicates are detected with equals.
        if(listeners != null&&listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public static void unReigiterListener(NotifyRoomFragmentListener listener){
        if(listeners != null && listener != null){
            listeners.remove(listener);
        }
    }

    public static void mQueryDeviceStatusMultiple(List<String> gwIds) {
    }
}
