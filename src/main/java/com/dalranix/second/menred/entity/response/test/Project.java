/*
 * Describes a project: a Long row id, its innerid, a customer level and a permission string; the
 * floor, room, function and device classes each carry a projectinnerid string field. floors is
 * null after either constructor and is set only through setFloors, which stores the caller's list
 * itself, so later changes to that list show through getFloors.
 */
package com.dalranix.second.menred.entity.response.test;

import java.util.List;

public class Project {
    private Long ProjectId;
    private String innerid;
    /**
     * Plain int, so an unset level reads as 0 and cannot be told apart from a stored 0.
     */
    private int customer_level;
    private String customer_permission;
    /**
     * Not a column: the floors are stored as rows of their own table (Floor).
     */
    private List<Floor> floors;

    public Project() {
    }

    public Project(Long ProjectId, String innerid, int customer_level, String customer_permission) {
        this.ProjectId = ProjectId;
        this.innerid = innerid;
        this.customer_level = customer_level;
        this.customer_permission = customer_permission;
    }

    public Long getProjectId() {
        return this.ProjectId;
    }

    public void setProjectId(Long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getInnerid() {
        return this.innerid;
    }

    public void setInnerid(String innerid) {
        this.innerid = innerid;
    }

    public int getCustomer_level() {
        return this.customer_level;
    }

    public void setCustomer_level(int customer_level) {
        this.customer_level = customer_level;
    }

    public String getCustomer_permission() {
        return this.customer_permission;
    }

    public void setCustomer_permission(String customer_permission) {
        this.customer_permission = customer_permission;
    }

    public List<Floor> getFloors() {
        return this.floors;
    }

    public void setFloors(List<Floor> floors) {
        this.floors = floors;
    }
}
