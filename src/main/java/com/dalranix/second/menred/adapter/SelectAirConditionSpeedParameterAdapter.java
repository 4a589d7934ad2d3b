/*
 * Lists the selectable values of one data point of a device and marks the row whose value the
 * device currently reports. The device and list are fixed at construction. On a tap the listener
 * receives the device and the Parameter, and the mark moves only after the device's data changes
 * and the rows are bound again.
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
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.listener.SelectParameterListener;

import java.util.List;

/**
 * The values of one data point of a device (e.g. its fan speeds), one row each; the value the
 * device has is marked. A tap reports the device and the value.
 */
public class SelectAirConditionSpeedParameterAdapter extends RecyclerView.Adapter<SelectAirConditionSpeedParameterAdapter.ParameterHolder> {
    private final Context context;
    private final ProjectListResponse.Device mDevice;
    private final List<Parameter> mDataList;
    private final SelectParameterListener mSelectParameterListener;

    public SelectAirConditionSpeedParameterAdapter(Context context, ProjectListResponse.Device mDevice,
                                                   List<Parameter> mDataList, SelectParameterListener listener) {
        this.context = context;
        this.mDevice = mDevice;
        this.mDataList = mDataList;
        this.mSelectParameterListener = listener;
    }

    @NonNull
    @Override
    public ParameterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the room-speed row layout, so the text lives in speed_text.
        return new ParameterHolder(LayoutInflater.from(context).inflate(R.layout.item_mrdqlg_room_speed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParameterHolder holder, int position) {
        Parameter parameter = mDataList.get(position);
        holder.text.setText(parameter.getDpText());
        // Each Parameter carries its own data point id, which is used to read the device's current
        // value.
        Object data = mDevice.getDpDataByDpID(parameter.getDpId());
        // A row is marked when the device's value, parsed and truncated to int, equals the
        // parameter value: device "3.0" marks dpValue 3, while null or "" marks none.
        holder.text.setSelected(data != null && !data.toString().isEmpty()
                && (int) Double.parseDouble(data.toString()) == parameter.getDpValue());
        // Reports both the device and the parameter so the listener knows which device the choice
        // is for.
        holder.itemView.setOnClickListener(v -> mSelectParameterListener.onParameterSelect(mDevice, parameter));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ParameterHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ParameterHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.speed_text);
        }
    }
}
