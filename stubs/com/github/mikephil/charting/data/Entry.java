// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the members the app
// calls; LineChart draws its data sets as lines.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
