/*
 * Shows one row per data point of a fresh-air unit, with the point's description and its value
 * followed by its unit. The list can be replaced with setDpBeanList, but the adapter does not
 * refresh itself, so the caller must notify it after a swap. A null list yields no rows.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import java.util.List;

/**
 * The measured values of a fresh-air unit (temperature, humidity, VOC, PM2.5, CO2): one row each
 * with the data point's name, its value and unit.
 */
public class FreshAirParameterAdapter extends RecyclerView.Adapter<FreshAirParameterAdapter.ParameterHolder> {
    private final Context context;
    /**
     * Not final so it can be swapped, and it may be null, which getItemCount treats as empty.
     */
    private List<ProjectListResponse.DPBean> dpBeanList;

    public FreshAirParameterAdapter(Context context, List<ProjectListResponse.DPBean> dpBeanList) {
        this.context = context;
        this.dpBeanList = dpBeanList;
    }

    /**
     * Only stores the list, so call a notify method afterwards to redraw.
     */
    public void setDpBeanList(List<ProjectListResponse.DPBean> dpBeanList) {
        this.dpBeanList = dpBeanList;
    }

    @NonNull
    @Override
    public ParameterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParameterHolder(LayoutInflater.from(context).inflate(R.layout.item_fresh_air_parameter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParameterHolder holder, int position) {
        ProjectListResponse.DPBean dpBean = dpBeanList.get(position);
        holder.name.setText(dpBean.getDesc());
        Object data = dpBean.getData();
        // A missing unit becomes "" so that the value is not followed by the text "null".
        String unit = dpBean.getUnit() == null ? "" : dpBean.getUnit();
        // A null or empty value shows "--"; otherwise the value and unit are joined, e.g. data
        // 23.5 and unit "℃" give "23.5℃".
        holder.value.setText(data == null || data.toString().isEmpty() ? "--" : data + unit);
    }

    @Override
    public int getItemCount() {
        return dpBeanList == null ? 0 : dpBeanList.size();
    }

    static class ParameterHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        ParameterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.param_name);
            value = itemView.findViewById(R.id.param_value);
        }
    }
}
