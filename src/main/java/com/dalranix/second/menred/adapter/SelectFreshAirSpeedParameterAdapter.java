/*
 * Reuses the parent adapter's binding for fresh-air fan speeds, then picks the row icon from words
 * found in the speed's text. The cast assumes the parent's rows are SelectModelParameterHolder
 * instances.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.SelectModelParameterHolder;
import com.dalranix.second.menred.listener.SelectParameterListener;

import java.util.List;

/**
 * The fan speeds of a fresh-air unit, one row each with the icon of its word; a tap reports the
 * device and the speed.
 */
public class SelectFreshAirSpeedParameterAdapter extends SelectAirConditionModelParameterAdapter {

    public SelectFreshAirSpeedParameterAdapter(Context context, ProjectListResponse.Device mDevice,
                                               List<Parameter> mDataList, SelectParameterListener listener) {
        super(context, mDevice, mDataList, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent binding runs first, so the icon chosen here is the last one set.
        super.onBindViewHolder(holder, position);
        // dpText must be non-null, or contains throws.
        String name = mDataList.get(position).getDpText();
        // The default when the text contains none of the three words checked below.
        int image = R.mipmap.model_low_speed;
        // The words are checked in this order, so a text containing more than one gets the icon of
        // the first word checked.
        if (name.contains("自动")) {
            image = R.mipmap.model_automatic;
        } else if (name.contains("高")) {
            image = R.mipmap.model_high_speed;
        } else if (name.contains("中")) {
            image = R.mipmap.model_medium_speed;
        }
        ((SelectModelParameterHolder) holder).image_mode.setImageResource(image);
    }
}
