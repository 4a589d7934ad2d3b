package com.dalranix.second.menred.adapter;

import android.content.Context;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.listener.MrdqlgRoomSpeedListener;

import java.util.List;

/**
 * The fan speeds of an air-conditioning room terminal: the same list as MrdqlgRoomSpeedAdapter.
 */
public class MrdqlgAirConditionRoomSpeedAdapter extends MrdqlgRoomSpeedAdapter {

    public MrdqlgAirConditionRoomSpeedAdapter(Context context, List<Parameter> parameterList, int fanset, int parentDeviceMode, MrdqlgRoomSpeedListener listener) {
        super(context, parameterList, fanset, parentDeviceMode, listener);
    }
}
