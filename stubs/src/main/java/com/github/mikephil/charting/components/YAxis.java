// Stand-in for MPAndroidChart's YAxis (library not served), written from this project's calls: a
// vertical axis; the app uses only the settings every axis has.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
