/*
 * Shows a room terminal's fan speeds as buttons and marks the one whose value equals fanset. A tap
 * hands that speed's Parameter to the listener. The adapter does not move the mark itself, so the
 * caller sets the new speed with setFanset and notifies.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.listener.MrdqlgRoomSpeedListener;

import java.util.List;

/**
 * The fan speeds of a room terminal, one button each; the speed the terminal runs at (fanset) is
 * marked. A tap hands the speed to the listener. parentDeviceMode is the central unit's mode.
 */
public class MrdqlgRoomSpeedAdapter extends RecyclerView.Adapter<MrdqlgRoomSpeedAdapter.SpeedHolder> {
    private final Context context;
    /**
     * A null list gives no rows.
     */
    private List<Parameter> parameterList;
    /**
     * The speed value the terminal currently runs at, compared with each Parameter's dpValue.
     */
    private int fanset;
    private int parentDeviceMode;
    private final MrdqlgRoomSpeedListener listener;

    public MrdqlgRoomSpeedAdapter(Context context, List<Parameter> parameterList, int fanset, int parentDeviceMode, MrdqlgRoomSpeedListener listener) {
        this.context = context;
        this.parameterList = parameterList;
        this.fanset = fanset;
        this.parentDeviceMode = parentDeviceMode;
        this.listener = listener;
    }

    /**
     * Only stores the list; the caller must notify to redraw.
     */
    public void setParameterList(List<Parameter> parameterList) {
        this.parameterList = parameterList;
    }

    /**
     * Only stores the speed; the mark moves after the caller notifies.
     */
    public void setFanset(int fanset) {
        this.fanset = fanset;
    }

    public void setParentDeviceMode(int parentDeviceMode) {
        this.parentDeviceMode = parentDeviceMode;
    }

    @NonNull
    @Override
    public SpeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpeedHolder(LayoutInflater.from(context).inflate(R.layout.item_mrdqlg_room_speed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedHolder holder, int position) {
        Parameter parameter = parameterList.get(position);
        holder.speed_text.setText(parameter.getDpText());
        // Requires an exact match: fanset 2 marks only the parameter with dpValue 2, and if none
        // matches, nothing is marked.
        holder.speed_text.setSelected(parameter.getDpValue() == fanset);
        // The listener receives the Parameter, not the position.
        holder.itemView.setOnClickListener(v -> listener.onClickSpeed(parameter));
    }

    @Override
    public int getItemCount() {
        return parameterList == null ? 0 : parameterList.size();
    }

    static class SpeedHolder extends RecyclerView.ViewHolder {
        final TextView speed_text;

        SpeedHolder(View itemView) {
            super(itemView);
            speed_text = itemView.findViewById(R.id.speed_text);
        }
    }
}
