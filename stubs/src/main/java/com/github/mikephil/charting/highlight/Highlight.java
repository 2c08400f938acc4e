// Stand-in for MPAndroidChart's Highlight (library not served): the highlighted value handed to a
// marker; the app's markers only pass it on.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
