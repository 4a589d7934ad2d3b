/*
 * Shows the selectable mode parameters of one device, with each item's text and an icon. Tapping
 * an item reports the device together with that parameter to the SelectParameterListener. A null
 * list gives no items.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.holder.SelectModelParameterHolder;
import com.dalranix.second.menred.listener.SelectParameterListener;

import java.util.List;

public class SelectAirConditionModelParameterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ProjectListResponse.Device mDevice;
    List<Parameter> mDataList;
    SelectParameterListener mSelectParameterListener;

    public SelectAirConditionModelParameterAdapter(Context context, ProjectListResponse.Device mDevice,
                                                   List<Parameter> mDataList, SelectParameterListener listener) {
        this.context = context;
        this.mDevice = mDevice;
        this.mDataList = mDataList;
        this.mSelectParameterListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through View.inflate with no parent.
        View view = View.inflate(context,R.layout.select_model_parameter_item, null);
        SelectModelParameterHolder  modelHolder = new SelectModelParameterHolder(view);
        return modelHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SelectModelParameterHolder modelHolder = (SelectModelParameterHolder) holder;
        // Declared final so the click listener below can capture this row's parameter.
        final Parameter mParameter = mDataList.get(position);
        String name = mParameter.getDpText();
        modelHolder.text_mode.setText(name);

        String image = mParameter.getImage_desc();
        // A non-empty image_desc is treated as a mipmap resource name in the app package, so
        // "ic_cool" resolves to R.mipmap.ic_cool, and getIdentifier yields 0 when no such name
        // exists. Otherwise the icon comes from DeviceType.getModeImage, keyed by the displayed
        // text.
        if(!TextUtils.isEmpty(image)){
            int source = context.getResources().getIdentifier(image,"mipmap",context.getPackageName());
            modelHolder.image_mode.setImageResource(source);
        } else{
            int resource = DeviceType.getModeImage(name);
            modelHolder.image_mode.setImageResource(resource);
        }

        modelHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectParameterListener.onParameterSelect(mDevice, mParameter);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mDataList != null){
            return mDataList.size();
        }
        return 0;
    }
}
