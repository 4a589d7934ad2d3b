package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.List;

/**
 * A notice (a fault, a filter to change...) that shows only while its data point is set: its name
 * and the text of its value.
 */
public class ShowZoomTipsView extends DynamicView {

    public ShowZoomTipsView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_show_tips, this);
        TextView tag_text = findViewById(R.id.tag_text);
        TextView value_text = findViewById(R.id.value_text);
        tag_text.setText(getName());
        value_text.setText(mDp.getType() == 1 ? Tools.getDPTextValueByKVIndex(mDevice, mDp.getName()) : Tools.getDpDataType2WithUnit(mDp));
    }

    /**
     * Shown when the device has one of the data points and its value is not 0.
     */
    public static boolean isShow(ProjectListResponse.Device device, List<String> dptag) {
        ProjectListResponse.DPBean dp = Tools.getValidDPBeanByTags(device, dptag);
        if (dp == null) {
            return false;
        }
        Integer value = DataUtils.getDataInt(dp.getData());
        return value != null && value != 0;
    }
}
