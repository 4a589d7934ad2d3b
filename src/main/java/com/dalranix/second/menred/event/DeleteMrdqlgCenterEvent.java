package com.dalranix.second.menred.event;

/**
 * A central HVAC unit was deleted and the project fetched again; its screens close to the main
 * screen when left.
 */
public class DeleteMrdqlgCenterEvent {
}
