/*
 * Turns a list of strings into centred text rows for a wheel picker, reusing a recycled row when
 * it is a TextView and otherwise building a new one.
 */
package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Wheel rows of plain texts (the data point names of the pickers).
 */
public class ExampleWheelAdapter extends BaseWheelAdapter<String> {
    private Context mContext;

    public ExampleWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other view is replaced by a
        // new one built from mContext.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 16, 0, 16);
        // mList comes from the base adapter, and position must lie within it.
        textView.setText(mList.get(position));
        return textView;
    }
}
