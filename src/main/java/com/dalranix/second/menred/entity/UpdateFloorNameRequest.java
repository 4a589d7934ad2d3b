package com.dalranix.second.menred.entity;

/**
 * Renames the floor innerid of the project projectid.
 */
public class UpdateFloorNameRequest {
    private String projectid;
    private String floorname;
    private String innerid;

    public UpdateFloorNameRequest(String projectid, String floorname, String innerid) {
        this.projectid = projectid;
        this.floorname = floorname;
        this.innerid = innerid;
    }
}
