/* Stand-in for MPAndroidChart's LimitLine (see charts.LineChart): a type only. */
package com.github.mikephil.charting.components;

public class LimitLine {
}
