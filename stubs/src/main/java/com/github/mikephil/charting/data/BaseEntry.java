// Stand-in for MPAndroidChart's BaseEntry (library not served), written from this project's calls:
// the y value every chart entry has.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y;

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
