/*
 * Stand-in for the IndicatorSeekBar library (com.warkiz.widget 2.x): the listener of its seek bar.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
