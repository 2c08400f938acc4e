// Stand-in for MPAndroidChart's PieEntry (library not served), written from this project's calls:
// one slice of a pie, its value and the label shown in the legend.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
