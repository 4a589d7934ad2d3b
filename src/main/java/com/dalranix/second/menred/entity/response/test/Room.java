/*
 * Describes one room: a Long row id, its innerid, and the projectinnerid and floorinnerid strings
 * of the project and floor it sits in. functions is null after either constructor and is set only
 * through setFunctions, which stores the caller's list itself, so getFunctions hands back that
 * same list and changes made through either side are shared.
 */
package com.dalranix.second.menred.entity.response.test;

import java.util.List;

public class Room {
    /**
     * Null after the no-argument constructor; the all-argument one accepts null as well.
     */
    private Long RoomId;
    private String innerid;
    private String projectinnerid;
    private String floorinnerid;
    /**
     * Not a column: the functions are stored as rows of their own table (Function).
     */
    private List<Function> functions;

    public Room() {
    }

    public Room(Long RoomId, String innerid, String projectinnerid, String floorinnerid) {
        this.RoomId = RoomId;
        this.innerid = innerid;
        this.projectinnerid = projectinnerid;
        this.floorinnerid = floorinnerid;
    }

    public Long getRoomId() {
        return this.RoomId;
    }

    public void setRoomId(Long RoomId) {
        this.RoomId = RoomId;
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

    public String getFloorinnerid() {
        return this.floorinnerid;
    }

    public void setFloorinnerid(String floorinnerid) {
        this.floorinnerid = floorinnerid;
    }

    public List<Function> getFunctions() {
        return this.functions;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }
}
