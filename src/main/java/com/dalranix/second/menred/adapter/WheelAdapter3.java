/*
 * Turns each DimTypeParameter2 in the wheel's list into a centred TextView. It shows the
 * Parameter's getValue, where WheelAdapter2 shows getDpText.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalranix.second.menred.entity.DimTypeParameter2;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Wheel rows of the values a data point can take, each shown by its text ("22℃", "Cool").
 */
public class WheelAdapter3 extends BaseWheelAdapter<DimTypeParameter2> {
    private Context mContext;

    public WheelAdapter3(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView, else makes one. The 16 px padding above
        // and below sets the height of each wheel row.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 16, 0, 16);
        textView.setText(mList.get(position).getParameter().getValue());
        return textView;
    }
}
