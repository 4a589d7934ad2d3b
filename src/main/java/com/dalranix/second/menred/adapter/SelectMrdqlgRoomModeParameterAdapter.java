/*
 * Adds nothing to SelectAirConditionSpeedParameterAdapter. It passes the context, device,
 * parameter list and listener straight to that class's constructor, so its rows and taps behave as
 * that adapter's do, under a name of its own.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.listener.SelectParameterListener;

import java.util.List;

/**
 * The modes of a room terminal: the same list as SelectAirConditionSpeedParameterAdapter.
 */
public class SelectMrdqlgRoomModeParameterAdapter extends SelectAirConditionSpeedParameterAdapter {

    public SelectMrdqlgRoomModeParameterAdapter(Context context, ProjectListResponse.Device mDevice,
                                                List<Parameter> mDataList, SelectParameterListener listener) {
        super(context, mDevice, mDataList, listener);
    }
}
