/*
 * Inflates the name-and-switch layout, puts the element's name in the text and picks the armed or
 * disarmed icon from the data point's current value. isArmed is read both when the icon is chosen
 * and when the switch is tapped, so a tap sends the opposite of the value read at that moment.
 */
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
 * Name row of a security device with its arm state: 1 is armed, 0 disarmed. A tap sends the
 * opposite state; the row shows it when the device reports it.
 */
public class NameArmingView extends DynamicView implements View.OnClickListener {

    public NameArmingView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_name_switch, this);
        TextView device_name = findViewById(R.id.device_name);
        ImageView switch_image = findViewById(R.id.switch_image);
        addNeedOperateView(switch_image);
        switch_image.setOnClickListener(this);
        device_name.setText(getName());
        switch_image.setImageResource(isArmed() ? R.mipmap.ic_bu_fang : R.mipmap.ic_che_fang);
    }

    private boolean isArmed() {
        // If getDataInt returns null, equals gives false, so a missing value counts as disarmed,
        // and so does any value other than 1.
        return mDp != null && Integer.valueOf(1).equals(DataUtils.getDataInt(mDp.getData()));
    }

    @Override
    public void onClick(View v) {
        if (mDp != null) {
            // Armed (1) sends 0; any other value sends 1. Without a data point the tap does
            // nothing.
            sendDataToMQ(mDevice.getDeviceid(), mDp.getDpid(), isArmed() ? 0 : 1);
        }
    }
}
