package com.dalranix.second.menred.event;

/**
 * Posted when central units were added and the project with them has been stored.
 */
public class AddMrdqlgCenterEvent {
}
