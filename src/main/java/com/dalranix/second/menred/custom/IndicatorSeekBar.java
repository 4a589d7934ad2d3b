/*
 * Wraps the caller's listener in a plain SeekBar listener that forwards every callback and adds
 * the progress divided by the bar's maximum.
 */
package com.dalranix.second.menred.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The app's brightness bar: a SeekBar whose listener also gets the progress as a fraction of
 * the maximum (OnIndicatorSeekBarChangeListener).
 */
public class IndicatorSeekBar extends SeekBar {

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; the listener must not be null, since each callback calls it
     * directly.
     */
    public void setOnSeekBarChangeListener(final OnIndicatorSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With max 100 and progress 25 the fraction is 0.25; a max of 0 gives 0 instead of
                // dividing by zero, and fromUser is dropped.
                listener.onProgressChanged(seekBar, progress, getMax() > 0 ? progress / (float) getMax() : 0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
