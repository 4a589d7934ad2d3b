package com.dalranix.second.menred.entity.request;

/**
 * Request that names only the project it is about.
 */
public class BaseRequest {
    private String projectid;

    public BaseRequest(String projectid) {
        this.projectid = projectid;
    }
}
