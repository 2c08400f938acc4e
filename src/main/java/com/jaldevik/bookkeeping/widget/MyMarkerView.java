/*
 * An MPAndroidChart marker that shows the highlighted entry's value as a whole number with
 * grouping, using the high for candle entries, and sits centred above the touched point.
 */
package com.jaldevik.bookkeeping.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    /**
     * Field initializers run after the MarkerView constructor has taken the layout resource, so
     * the text view is found once per marker instead of on every refresh.
     */
    private final TextView tvContent = findViewById(R.id.tvContent);

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            tvContent.setText(Utils.formatNumber(e.getY(), 0, true));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifting by minus half the width and minus the full height centres the marker
        // horizontally and puts its bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
