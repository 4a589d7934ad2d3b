package com.dalranix.second.menred.listener;

/**
 * Implemented by the room screens that QueryDeviceDpStateClient keeps registered.
 */
public interface NotifyRoomFragmentListener {
}
