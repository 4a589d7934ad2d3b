package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.DataUtils;

/**
 * Name row with the power switch of the element's data point: 1 is on, 0 off. A tap sends the
 * opposite value; the switch shows the new state when the device reports it.
 */
public class NameSwitchView extends DynamicView implements View.OnClickListener {
    private ImageView switch_image;

    public NameSwitchView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_name_switch, this);
        TextView device_name = findViewById(R.id.device_name);
        switch_image = findViewById(R.id.switch_image);
        addNeedOperateView(switch_image);
        switch_image.setOnClickListener(this);
        device_name.setText(getName());
        switch_image.setImageResource(isOn() ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
    }

    private boolean isOn() {
        return mDp != null && Integer.valueOf(1).equals(DataUtils.getDataInt(mDp.getData()));
    }

    @Override
    public void onClick(View v) {
        if (mDp != null) {
            sendDataToMQ(mDevice.getDeviceid(), mDp.getDpid(), isOn() ? 0 : 1);
        }
    }
}
