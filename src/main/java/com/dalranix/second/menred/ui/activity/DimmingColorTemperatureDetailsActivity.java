/*
 * Adds a color-temperature seek bar to the lighting detail screen. setData reads the temperature
 * data point for the device's protocol, sets the bar's range from the point's min and max text and
 * puts its current value on the bar; releasing the bar sends the progress as the new value.
 */
package com.dalranix.second.menred.ui.activity;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.util.Tools;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * The detail screen of a color-temperature light: the light's power and brightness, and its
 * color temperature in K within the data point's range.
 */
public class DimmingColorTemperatureDetailsActivity extends LightingDetailsActivity {
    IndicatorSeekBar color_temperature_seek_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dimming_color_temperature_details;
    }

    @Override
    protected void initListener() {
        super.initListener();
        color_temperature_seek_bar = findViewById(R.id.color_temperature_seek_bar);
        // ${PROGRESS} is replaced by the bar with its current value, so the indicator reads, for
        // example, "4000 K".
        color_temperature_seek_bar.setIndicatorTextFormat("${PROGRESS} K");
        color_temperature_seek_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Sent only when the finger lifts, so a drag sends a single command with the final
                // value, not every step.
                sendDp(Tools.getLightingColorTemperatureDataPointBean(mDevice.getProtocolid()), seekBar.getProgress());
            }
        });
    }

    @Override
    protected void setData() {
        super.setData();
        DatapointBean bean = Tools.getLightingColorTemperatureDataPointBean(mDevice.getProtocolid());
        // Without a data point for this protocol the bar keeps its layout range and no value is
        // shown.
        if (bean == null) {
            return;
        }
        // min and max are text and have to parse as numbers; a null or empty bound leaves that end
        // of the bar as it was.
        if (bean.getMin() != null && bean.getMin().length() > 0) {
            color_temperature_seek_bar.setMin(Float.parseFloat(bean.getMin()));
        }
        if (bean.getMax() != null && bean.getMax().length() > 0) {
            color_temperature_seek_bar.setMax(Float.parseFloat(bean.getMax()));
        }
        // Range first, then value: for example, with min "2700" and max "6500", a stored 4000
        // lands inside the new range rather than being measured against the layout's default
        // bounds.
        Integer value = getDpValue(bean);
        if (value != null) {
            color_temperature_seek_bar.setProgress(value);
        }
    }
}
