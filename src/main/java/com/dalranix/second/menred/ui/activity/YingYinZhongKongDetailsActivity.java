/*
 * Adds to the lighting detail screen two rows of buttons built from the device's cinema scene and
 * video source data points. initListener fills the rows, and each tap sends that button's value
 * through sendDp. setData marks the button whose value matches what getDpValue reports.
 */
package com.dalranix.second.menred.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The detail screen of a cinema control centre (extras "Device", "DeviceID" and "SceneValue", the
 * scene button it was opened from): one button per scene and per video source of its data point
 * table. A tap sends that scene or source; the current one is highlighted as the host reports it,
 * until then the scene of "SceneValue".
 */
public class YingYinZhongKongDetailsActivity extends LightingDetailsActivity {
    LinearLayout scene_parent;
    LinearLayout video_source_parent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ying_yin_zhong_kong_details;
    }

    @Override
    protected void initListener() {
        scene_parent = findViewById(R.id.scene_parent);
        video_source_parent = findViewById(R.id.video_source_parent);
        addButtons(scene_parent, Tools.getCinemaSceneDataPointBean(mDevice.getProtocolid()));
        addButtons(video_source_parent, Tools.getCinemaVideosrcDataPointBean(mDevice.getProtocolid()));
    }

    private void addButtons(LinearLayout parent, DatapointBean bean) {
        // A data point missing from the table, or one lacking names or values, leaves the row
        // empty.
        if (bean == null || bean.getNames() == null || bean.getValues() == null) {
            return;
        }
        try {
            JSONArray names = new JSONArray(bean.getNames());
            JSONArray values = new JSONArray(bean.getValues());
            // Names and values are parallel arrays cut to the shorter one. For example, names
            // ["Movie","Music"] with values [1,2] give two buttons, tagged 1 and 2.
            for (int i = 0; i < names.length() && i < values.length(); i++) {
                TextView button = new TextView(this);
                button.setText(names.getString(i));
                button.setTag(values.getInt(i));
                button.setPadding(24, 24, 24, 24);
                // The tag, not the index, is sent, so tapping Music sends 2.
                button.setOnClickListener(v -> sendDp(bean, v.getTag()));
                // Width 0 with weight 1 gives every button an equal share of the row.
                parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        } catch (JSONException e) {
            // Buttons added before a malformed entry remain.
            e.printStackTrace();
        }
    }

    @Override
    protected void setData() {
        Integer scene = getDpValue(Tools.getCinemaSceneDataPointBean(mDevice.getProtocolid()));
        // Until the host reports a scene, the "SceneValue" extra picks it, and -1 matches no
        // button unless a value is -1.
        highlight(scene_parent, scene != null ? scene : getIntent().getIntExtra("SceneValue", -1));
        Integer source = getDpValue(Tools.getCinemaVideosrcDataPointBean(mDevice.getProtocolid()));
        highlight(video_source_parent, source != null ? source : -1);
    }

    private void highlight(LinearLayout parent, int value) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The tag is unboxed and compared as an int, so equal values match.
            boolean selected = child.getTag() != null && (Integer) child.getTag() == value;
            child.setSelected(selected);
            ((TextView) child).setTextColor(selected ? Color.rgb(0, 0xCF, 0xFE) : Color.DKGRAY);
        }
    }
}
