/*
 * Shows the element's label with a button. A tap shows a loading dialog and sends the value 1 over
 * the MQ client to the device data point named by the element's first tag.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.AlertDialogUtils;

public class NameRefreshView extends DynamicView implements OnClickListener {

    private TextView device_name;
    private RelativeLayout button_rl;

    public NameRefreshView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);

        LayoutInflater.from(context).inflate(R.layout.dynamic_name_refresh, this);
        device_name = findViewById(R.id.device_name);
        button_rl = findViewById(R.id.button_rl);
        // Registers the button in the base class's needOperateView list.
        addNeedOperateView(button_rl);
        button_rl.setOnClickListener(this);

        setValues();
    }

    private void setValues() {

        device_name.setText(getName());
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_rl:
                // The context must be an Activity or this cast throws. The dialog appears even
                // when the element has no tag and nothing is sent.
                AlertDialogUtils.showLoadingDialog((Activity)mContext, 3000);
                mFreshKongQiChuaGanqi();
                break;

        }
    }


    private void mFreshKongQiChuaGanqi() {

        if(mElement.getDptag() != null && mElement.getDptag().size() > 0) {

            // The dp id is looked up on the device by the name in the first tag.
            int dpId = mDevice.getDpIDByDpName(mElement.getDptag().get(0));

            SetDeviceDpData devdp = getQueryDevieData(mDevice.getDeviceid(), dpId, 1);
            MQClient.getInstance().sendMessage(gson.toJson(devdp));
        }


    }

    /**
     * Builds the same payload shape as DynamicView.sendDataToMQ, but returns it instead of sending
     * it.
     */
    private SetDeviceDpData getQueryDevieData(int devid, int dpid, Object data) {

        SetDeviceDpData devdp = new SetDeviceDpData();
        SetDeviceDpData.DevdpmsgBean dmbb = new SetDeviceDpData.DevdpmsgBean();

        dmbb.setDevid(devid);
        dmbb.setDpid(dpid);
        dmbb.setData(data);
        devdp.setDevdpmsg(dmbb);

        return devdp;
    }
}
