/* Stand-in for MPAndroidChart's Highlight (see charts.LineChart): a type only. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
