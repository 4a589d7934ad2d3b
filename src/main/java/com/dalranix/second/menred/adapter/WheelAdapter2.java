/*
 * Turns each DimTypeParameter in the wheel's list into a centred TextView that shows its
 * Parameter's getDpText.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalranix.second.menred.entity.DimTypeParameter;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Wheel rows that are data point values, shown by their text.
 */
public class WheelAdapter2 extends BaseWheelAdapter<DimTypeParameter> {
    private final Context context;

    public WheelAdapter2(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        // Either way the row ends as a plain TextView with 12 px padding above and below.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 12, 0, 12);
        text.setText(mList.get(position).getParameter().getDpText());
        return text;
    }
}
