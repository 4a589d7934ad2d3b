/*
 * Stand-in for the WheelView library (com.wx.wheelview, not served): a list of rows, one of
 * which is the current one. The user picks a row by tapping it, which makes it current and
 * reports it to the listener; setSelection makes a row current without reporting. The skin, style
 * and loop are not drawn.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin {Common, Holo, None}

    public static class WheelViewStyle {
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int textSize = 16;
        public int holoBorderColor = Color.GRAY;
        public float selectedTextZoom = 1f;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> listener;
    private int current;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> {
            current = position;
            if (listener != null) {
                listener.onItemSelected(position, wheelAdapter.getItem(position));
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        wheelAdapter.setData(list);
        if (current >= wheelAdapter.getCount()) {
            current = 0;
        }
    }

    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
        setBackgroundColor(Color.WHITE);
    }

    public void setLoop(boolean loop) {
    }

    @Override
    public void setSelection(int position) {
        current = position;
        super.setSelection(position);
    }

    public int getCurrentPosition() {
        return current;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }
}
