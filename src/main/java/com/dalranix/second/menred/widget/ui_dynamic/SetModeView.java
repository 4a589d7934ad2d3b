/*
 * Shows a device's current mode as text and an icon, and lets the user pick a new mode. The
 * constructor inflates the layout, reads the element's mode parameter list, makes the view its own
 * click listener and then matches the current datapoint value against that list. A click opens a
 * dialog listing the same parameters. Picking one closes the dialog and sends that parameter's
 * datapoint id and value through sendDataToMQ for the device the adapter passes back.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.SelectAirConditionModelParameterAdapter;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.listener.SelectParameterListener;

import java.util.List;

public class SetModeView extends DynamicView implements View.OnClickListener{


    private ImageView image_mode;
    private TextView text_mode;

    List<Parameter> modeParameList;

    public SetModeView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_set_mode, this);

        // Read once here. Both setModeImage and the dialog's adapter use this list, so it must be
        // assigned before setModeImage runs below.
        modeParameList = element.getModeParameList();

        image_mode = findViewById(R.id.image_mode);
        text_mode = findViewById(R.id.text_mode);

        setOnClickListener(this);

        setModeImage();
    }

    private void setModeImage() {
        // With no parameters there is nothing to match, so the layout's default text and image
        // stay as they are.
        if (modeParameList == null || modeParameList.size() <= 0) return;
        Object dataO = mDp.getData();
        String dataStr = dataO.toString();
        if (dataStr == null || dataStr.length() <= 0) return;
        // The stored value may carry a fraction, so it is parsed as a double and then truncated:
        // "2.0" and "2.7" both become 2. Text that is not a number makes parseDouble throw
        // NumberFormatException.
        double doubleValue = Double.parseDouble(dataStr);
        int value = (int) doubleValue;
        // The loop does not stop at the first hit, so if several parameters share the value, the
        // last one with non-empty text sets the view.
        for (int i = 0; i < modeParameList.size(); i++) {
            Parameter parameter = modeParameList.get(i);
            if (parameter != null) {
                if (parameter.getDpValue() == value) {
                    String dpText = parameter.getDpText();
                    if (dpText != null && dpText.length() > 0) {
                        text_mode.setText(dpText);
                        // The icon is chosen from the display text, not from the numeric value.
                        image_mode.setImageResource(DeviceType.getModeImage(dpText));
                    }
                }
            }
        }

    }

    private void showParameterDialog() {
        // A new dialog and adapter are built on every click.
        Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.activity_select_kong_tiao_feng_su_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.ContentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SelectParameterListener selectParameterListener = new SelectParameterListener() {
            @Override
            public void onParameterSelect(ProjectListResponse.Device device, Parameter parameter) {
                // The dialog is dismissed before sending, so it closes whatever the send does.
                dialog.dismiss();
                sendDataToMQ(device.getDeviceid(), parameter.getDpId(), parameter.getDpValue());
            }
        };
        SelectAirConditionModelParameterAdapter adapter = new SelectAirConditionModelParameterAdapter(mContext, mDevice, modeParameList, selectParameterListener);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);
        // With the window background cleared, only the inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        showParameterDialog();
    }
}
