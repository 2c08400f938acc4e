// Stand-in for MPAndroidChart's ValueFormatter (library not served), written from this project's
// calls: turns a chart value (an axis position or a data value) into the text shown for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
