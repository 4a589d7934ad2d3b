// Stand-in for the WheelView library's (com.wx.wheelview, not served) wheel: a list of items of
// which one is selected, with only the members the app calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * Shows the adapter's items as a list; the selected one (tapped, or set by setSelection) is drawn
 * in the style's selected colour and reported to the listener.
 */
public class WheelView<T> extends ListView {
    public enum Skin { Common, Holo, None }

    public static class WheelViewStyle {
        public int selectedTextColor = Color.BLACK;
        public int textColor = Color.GRAY;
        public int textSize = 16;
        public int holoBorderColor = Color.GRAY;
        public float selectedTextZoom = 1f;

        public WheelViewStyle() {
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> adapter;
    private List<T> data;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;
    private int current;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        if (data != null) {
            adapter.setData(data);
        }
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void setSkin(Skin skin) {
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        paint();
    }

    public void setLoop(boolean loop) {
    }

    @Override
    public void setSelection(int position) {
        current = position;
        setItemChecked(position, true);
        super.setSelection(position);
        paint();
        if (listener != null && data != null && position >= 0 && position < data.size()) {
            listener.onItemSelected(position, data.get(position));
        }
    }

    public int getCurrentPosition() {
        return current;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Colours the shown rows: the selected one in selectedTextColor, the others in textColor. */
    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                boolean selected = getFirstVisiblePosition() + i == current;
                ((TextView) getChildAt(i)).setTextColor(selected ? style.selectedTextColor : style.textColor);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        paint();
    }
}
