package com.dalranix.second.menred.entity;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import java.io.Serializable;

/**
 * A room and the floor it is on, handed to the room editor.
 */
public class DataEvent implements Serializable {
    private final ProjectListResponse.Floor floor;
    private final ProjectListResponse.Room room;

    public DataEvent(ProjectListResponse.Floor floor, ProjectListResponse.Room room) {
        this.floor = floor;
        this.room = room;
    }

    public ProjectListResponse.Floor getFloor() {
        return floor;
    }

    public ProjectListResponse.Room getRoom() {
        return room;
    }
}
