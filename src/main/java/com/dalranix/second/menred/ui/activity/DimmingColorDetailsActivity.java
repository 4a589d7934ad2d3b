/*
 * Adds a color wheel to the lighting detail screen: wheel changes update a preview swatch and
 * pickedColor, and only the finger-up event sends the color to the device's color data point,
 * chosen by the device's protocol id. setData restores the preview from the stored data-point
 * value.
 */
package com.dalranix.second.menred.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.custom.ColorPickView;
import com.dalranix.second.menred.util.Tools;

/**
 * The detail screen of a color light: the light's power and brightness, and its color, picked on
 * the color wheel and sent when the finger lifts.
 */
public class DimmingColorDetailsActivity extends LightingDetailsActivity {
    ImageView color_image;
    /**
     * Last ARGB color reported by the wheel; it stays 0 until the wheel reports a color.
     */
    int pickedColor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dimming_color_details;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // color_image is assigned here, and setData uses it, so setData relies on initListener
        // having already run.
        color_image = findViewById(R.id.color_image);
        ColorPickView colorPickView = findViewById(R.id.colorPickView);
        colorPickView.setOnColorChangedListener((a, r, g, b) -> {
            // Dragging only updates the preview; no command is sent until onKeyUp, so one gesture
            // sends a single value.
            pickedColor = Color.argb(a, r, g, b);
            color_image.setImageDrawable(new ColorDrawable(pickedColor));
        });
        colorPickView.setOnEventChangeListener(new ColorPickView.OnEventChangeListener() {
            @Override
            public void onKeyDown() {
            }

            @Override
            public void onKeyCancel() {
            }

            @Override
            public void onKeyMove() {
            }

            @Override
            public void onKeyUp() {
                // The ARGB int is converted by Tools.colorToDpValue before sending, and the stored
                // value goes back through dpValueToColor in setData.
                sendDp(Tools.getLightingColorDataPointBean(mDevice.getProtocolid()), Tools.colorToDpValue(pickedColor));
            }
        });
    }

    @Override
    protected void setData() {
        super.setData();
        Integer value = getDpValue(Tools.getLightingColorDataPointBean(mDevice.getProtocolid()));
        // When the data point has no stored value, the swatch keeps whatever it showed before.
        if (value != null) {
            color_image.setImageDrawable(new ColorDrawable(Tools.dpValueToColor(value)));
        }
    }
}
