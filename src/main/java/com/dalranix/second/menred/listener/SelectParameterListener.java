package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * A parameter (mode, speed...) picked in a list for a device.
 */
public interface SelectParameterListener {
    void onParameterSelect(ProjectListResponse.Device device, Parameter parameter);
}
