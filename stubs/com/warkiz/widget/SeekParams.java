/*
 * Stand-in for the IndicatorSeekBar library (com.warkiz.widget 2.x): what a seek event carries.
 */
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}
