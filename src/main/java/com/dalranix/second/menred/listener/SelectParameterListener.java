package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

/**
 * A value (parameter) of a device's data point was picked in a list.
 */
public interface SelectParameterListener {
    void onParameterSelect(ProjectListResponse.Device device, Parameter parameter);
}
