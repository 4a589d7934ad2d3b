package com.dalranix.second.menred.entity.request;

/**
 * Adds the floor floorname to the project projectid.
 */
public class XinZengFloorRequest {
    private String floorname;
    private String projectid;

    public XinZengFloorRequest(String floorname, String projectid) {
        this.floorname = floorname;
        this.projectid = projectid;
    }
}
