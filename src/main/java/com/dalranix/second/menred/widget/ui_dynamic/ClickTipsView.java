/*
 * Shows an element's name and the text of its data point's current value, and lets the user pick a
 * new value. A tap builds a parameter list from the data point's id, text and values and shows it
 * in a dialog list. Picking an entry closes the dialog and passes the device id, the parameter's
 * dp id and its value to sendDataToMQ.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionModelParameterAdapter;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

/**
 * A tile like ShowTipsView whose value can be chosen: a tap lists the data point's values and
 * sends the one picked.
 */
public class ClickTipsView extends DynamicView implements View.OnClickListener {

    public ClickTipsView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_show_tips, this);
        TextView tag_text = findViewById(R.id.tag_text);
        TextView value_text = findViewById(R.id.value_text);
        tag_text.setText(getName());
        // With no data point, the value text stays as the layout sets it and no click listener is
        // attached, so taps on the tile do nothing.
        if (mDp != null) {
            value_text.setText(Tools.getDPTextValueByKVIndex(mDevice, mDp.getName()));
            // The listener is attached only when mDp exists, so onClick can read mDp without
            // checking for null.
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A new parameter list, dialog and adapter are built on every tap, so the list reflects
        // the data point's text and values at that moment.
        List<Parameter> parameters = Tools.getParameterList(mDp.getDpid() + "", mDp.getText(), mDp.getValues());
        Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.ContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new SelectAirConditionModelParameterAdapter(mContext, mDevice, parameters, (device, parameter) -> {
            dialog.dismiss();
            // The device id comes from the device the adapter passes back to the callback.
            sendDataToMQ(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
        }));
        dialog.setContentView(view);
        dialog.show();
    }
}
