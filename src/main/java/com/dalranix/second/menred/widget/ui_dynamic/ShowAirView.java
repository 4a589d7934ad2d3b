/*
 * Inflates the tips layout, puts the element's name in the tag text and, when a data point exists,
 * the text Tools gives for that device and the data point's name in the value text.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.Tools;

/**
 * The air quality row: the name and the text of the quality value.
 */
public class ShowAirView extends DynamicView {

    public ShowAirView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_show_tips, this);
        TextView tag_text = findViewById(R.id.tag_text);
        TextView value_text = findViewById(R.id.value_text);
        tag_text.setText(getName());
        // With no data point, the value text keeps whatever the layout sets.
        if (mDp != null) {
            value_text.setText(Tools.getDPTextValueByKVIndex(mDevice, mDp.getName()));
        }
    }
}
