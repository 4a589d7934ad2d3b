package com.dalranix.second.menred.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * Wheel rows that are plain texts.
 */
public class ExampleWheelAdapter extends BaseWheelAdapter<String> {
    private final Context context;

    public ExampleWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 12, 0, 12);
        text.setText(mList.get(position));
        return text;
    }
}
