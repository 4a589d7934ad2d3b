package com.dalranix.second.menred.entity;

/**
 * MQ command that asks the host for the central HVAC units on its bus.
 */
public class SearchMrdqlgCenter {
    public static final String message = "{\"searchqlg\":\"\"}";
}
