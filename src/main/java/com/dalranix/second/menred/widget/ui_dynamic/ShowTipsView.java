/*
 * Shows a datapoint's tag and value as text, set once at construction. A datapoint of type 1
 * (enumerated) shows the text the device maps to that datapoint's name. Every other type shows its
 * value formatted together with its unit.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.Tools;

public class ShowTipsView extends DynamicView{

    private TextView value_text, tag_text;

    public ShowTipsView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_show_tips, this);
        value_text = findViewById(R.id.value_text);
        tag_text = findViewById(R.id.tag_text);

        setValues();
    }

    private void setValues() {
        DataUtils.standTable(tag_text, getName());
        //枚举
        if (mDp.getType() == 1) {
            // The lookup goes through the device by datapoint name rather than by this view's raw
            // data value.
            value_text.setText(Tools.getDPTextValueByKVIndex(mDevice, mDp.getName()));
        } else {
            //其他类型
            value_text.setText(Tools.getDpDataType2WithUnit(mDp));
        }
    }
}
