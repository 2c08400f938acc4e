// Stand-in for MPAndroidChart's IPieDataSet (library not served), written from this project's
// calls: what a pie chart reads from its series, the slices and their colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public interface IPieDataSet {
    List<PieEntry> getValues();

    int getColor(int index);
}
