// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the members the app
// calls; LineChart draws its data sets as lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}
}
