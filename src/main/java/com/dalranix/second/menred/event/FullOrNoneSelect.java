package com.dalranix.second.menred.event;

/**
 * Posted when a device or a device type is ticked or unticked in a device picker, so the screen
 * can tell whether all are selected now.
 */
public class FullOrNoneSelect {
}
