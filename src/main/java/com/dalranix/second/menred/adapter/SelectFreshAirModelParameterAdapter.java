package com.dalranix.second.menred.adapter;

import android.content.Context;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.listener.SelectParameterListener;

import java.util.List;

/**
 * The modes of a fresh-air unit, one row each; a tap reports the device and the mode.
 */
public class SelectFreshAirModelParameterAdapter extends SelectAirConditionModelParameterAdapter {

    public SelectFreshAirModelParameterAdapter(Context context, ProjectListResponse.Device mDevice,
                                               List<Parameter> mDataList, SelectParameterListener listener) {
        super(context, mDevice, mDataList, listener);
    }
}
