package com.dalranix.second.menred.entity.request;

/**
 * Body of the request for one project with its floors, rooms, devices and protocols: the
 * project's innerid and the guid of this app installation.
 */
public class SmartGetSingleProjectRequest {
    private String innerid;
    private String myguid;

    public SmartGetSingleProjectRequest(String innerid, String myguid) {
        this.innerid = innerid;
        this.myguid = myguid;
    }
}
