/*
 * Describes one floor: a Long row id, its innerid, and the projectinnerid string naming its
 * project, with no Project reference held. rooms is null after either constructor and is set only
 * through setRooms, which keeps the caller's list itself, so later changes to that list show
 * through getRooms.
 */
package com.dalranix.second.menred.entity.response.test;

import java.util.List;

public class Floor {
    private Long FloorId;
    private String innerid;
    private String projectinnerid;
    /**
     * Not a column: the rooms are stored as rows of their own table (Room).
     */
    private List<Room> rooms;

    public Floor() {
    }

    public Floor(Long FloorId, String innerid, String projectinnerid) {
        this.FloorId = FloorId;
        this.innerid = innerid;
        this.projectinnerid = projectinnerid;
    }

    public Long getFloorId() {
        return this.FloorId;
    }

    public void setFloorId(Long FloorId) {
        this.FloorId = FloorId;
    }

    public String getInnerid() {
        return this.innerid;
    }

    public void setInnerid(String innerid) {
        this.innerid = innerid;
    }

    public String getProjectinnerid() {
        return this.projectinnerid;
    }

    public void setProjectinnerid(String projectinnerid) {
        this.projectinnerid = projectinnerid;
    }

    public List<Room> getRooms() {
        return this.rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }
}
