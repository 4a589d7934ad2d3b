package com.dalranix.second.menred.adapter;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import java.util.List;

/**
 * The home list of the Me tab: the rows of the project list (name and address, tap to open).
 */
public class HomeListAdapter extends ProjectListAdapter {

    public HomeListAdapter(List<ProjectListResponse.Project> projects) {
        super(projects);
    }
}
