// Stand-in for MPAndroidChart's MPPointF (library not served): a mutable float point, written from
// the app's marker views.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
