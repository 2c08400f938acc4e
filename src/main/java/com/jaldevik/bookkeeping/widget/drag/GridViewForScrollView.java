/*
 * Makes a GridView measure tall enough for all its rows, so a scrolling parent, not the grid, does
 * the scrolling.
 */
package com.jaldevik.bookkeeping.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * <p>展开式的GridView，可以在scrollView中完全显示
 *
 */

public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //  2^29-1
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //  重写设置测量高度
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
