package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * The scene buttons of a cinema row of the room details: karaoke, TV, movie, game.
 */
public interface AllCinemaAdapterListener {
    void onKGeClick(ProjectListResponse.Device device);

    void onDianShiClick(ProjectListResponse.Device device);

    void onDianYingClick(ProjectListResponse.Device device);

    void onYouXiClick(ProjectListResponse.Device device);
}
