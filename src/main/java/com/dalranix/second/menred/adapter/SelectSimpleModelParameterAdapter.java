/*
 * Lists the Parameter entries of one device as select_simple_model_parameter_item rows, each
 * showing its getDpText. The device given to the constructor stays fixed for the adapter's life.
 * Every tap passes that device, with the tapped row's Parameter, to
 * SelectParameterListener.onParameterSelect, and the listener decides what to do with the choice.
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
 * Lists the values of one device's parameter by their text; tapping a row reports the device and
 * the chosen parameter.
 */
public class SelectSimpleModelParameterAdapter extends RecyclerView.Adapter<SelectSimpleModelParameterAdapter.Holder> {
    private final Context context;
    private final ProjectListResponse.Device mDevice;
    private final List<Parameter> mDataList;
    private final SelectParameterListener mSelectParameterListener;

    public SelectSimpleModelParameterAdapter(Context context, ProjectListResponse.Device device,
                                             List<Parameter> dataList, SelectParameterListener listener) {
        this.context = context;
        this.mDevice = device;
        this.mDataList = dataList;
        this.mSelectParameterListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the constructor's context instead of the parent's, so rows take that
        // context's theme.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.select_simple_model_parameter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The click handler captures the Parameter object itself. A tap therefore reports the
        // value bound to the row, not a lookup by position at tap time.
        final Parameter parameter = mDataList.get(position);
        holder.text_mode.setText(parameter.getDpText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectParameterListener.onParameterSelect(mDevice, parameter);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text_mode;

        Holder(View itemView) {
            super(itemView);
            text_mode = (TextView) itemView.findViewById(R.id.text_mode);
        }
    }
}
