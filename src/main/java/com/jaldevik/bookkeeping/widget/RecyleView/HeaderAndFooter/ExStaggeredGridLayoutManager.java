/*
 * Lets a staggered grid follow a GridLayoutManager-style span lookup. Before each measure pass,
 * every position whose lookup reports more than one span has its view's LayoutParams marked
 * full-span, so that item stretches across all columns. The base class then does the normal
 * measurement. When items exist, onMeasure calls the lookup without a null check, so
 * setSpanSizeLookup must be called before the first measure.
 */
package com.jaldevik.bookkeeping.widget.RecyleView.HeaderAndFooter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * <p/>
 * 解决瀑布流头部局中的bug
 *
 */

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private final String tag = ExStaggeredGridLayoutManager.class.getSimpleName();

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * Only whether a position's span size exceeds 1 is used, not the exact count.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }


    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {

        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (spanSizeLookup.getSpanSize(i) > 1) {
                try {
                    // If the view lookup or cast fails, the error is logged and that position
                    // keeps its normal span.
                    View v = recycler.getViewForPosition(i);
                    if (v != null) {
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                        layoutParams.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }


}
