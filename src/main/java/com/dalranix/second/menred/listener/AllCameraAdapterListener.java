package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * A tap on a camera row of the room details.
 */
public interface AllCameraAdapterListener {
    void onItemClickListener(ProjectListResponse.Device device);
}
