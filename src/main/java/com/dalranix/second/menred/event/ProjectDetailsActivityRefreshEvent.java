/*
 * Pairs a project's innerid with its new name; both fields are final and set once in the
 * constructor, so an event cannot be altered after it is built, and either field may be null.
 */
package com.dalranix.second.menred.event;

/**
 * Posted when a project has been renamed.
 */
public class ProjectDetailsActivityRefreshEvent {
    private final String project_inner_id;
    private final String project_name;

    public ProjectDetailsActivityRefreshEvent(String project_inner_id, String project_name) {
        this.project_inner_id = project_inner_id;
        this.project_name = project_name;
    }

    public String getProject_inner_id() {
        return project_inner_id;
    }

    public String getProject_name() {
        return project_name;
    }
}
