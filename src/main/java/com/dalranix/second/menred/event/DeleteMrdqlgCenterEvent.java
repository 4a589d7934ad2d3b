package com.dalranix.second.menred.event;

/**
 * A central HVAC unit was deleted; its screens and those of its room terminals close.
 */
public class DeleteMrdqlgCenterEvent {
}
