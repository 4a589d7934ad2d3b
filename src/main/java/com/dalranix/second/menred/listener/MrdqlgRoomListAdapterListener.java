package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * A room terminal in a central unit's list was tapped: its row, or its power button.
 */
public interface MrdqlgRoomListAdapterListener {
    void onMrdqlgRoomClick(ProjectListResponse.Device device);

    void onMrdqlgRoomPowerClick(ProjectListResponse.Device device);
}
