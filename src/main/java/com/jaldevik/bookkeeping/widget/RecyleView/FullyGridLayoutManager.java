/*
 * Measures a grid RecyclerView to the size of all its content rather than the viewport, so it can
 * sit inside another scrolling parent. onMeasure walks every position and has measureItem measure
 * a child into the shared itemSize array. Along the scroll axis it adds one cell per row or
 * column; the cross axis is taken as spanCount cells. An EXACTLY spec replaces the sum for that
 * dimension, and the result is stored in the measured fields before setMeasuredDimension.
 */
package com.jaldevik.bookkeeping.widget.RecyleView;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>如果在嵌套的recyclerview中，使用GridLayoutmanager展示RecyclerView
 * 会出现无法正确计算宽高导致的显示不完整的错误。所以我们使用这个自定义的
 * GridLayoutManager，从而进行精确的测量宽高。
 * </p>
 *
 */

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Size last passed to setMeasuredDimension, readable through getMwidth and getMheight; 0 until
     * the first measure pass.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Scratch output of measureItem: [0] is width plus horizontal margins, [1] is height plus
     * vertical margins; if a measurement throws it keeps the previous values.
     */
    private int[] itemSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // With zero items the loop is skipped and both sizes stay 0 unless a spec is EXACTLY.
        int count = getItemCount();
        int spanCount = getSpanCount();


        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), itemSize);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each span group adds to the main axis, so each column
                // counts once.
                if (i % spanCount == 0) {
                    width = width + itemSize[0];


                }
                // The cross-axis size comes from the first item's cell, repeated for spanCount
                // cells.
                if (i == 0) {
                    height = itemSize[1] * spanCount;


                }
            } else {
                // Example, vertical with spanCount 3 and seven items of 100x50: items 0, 3 and 6
                // each add 50, giving height 150 and width 300.
                if (i % spanCount == 0) {
                    height = height + itemSize[1];
                }
                // The cross-axis size is the first item's cell, repeated for spanCount cells.
                if (i == 0) {
                    width = itemSize[0] * spanCount;
                }
            }
        }


        // AT_MOST and UNSPECIFIED fall through unchanged, so the summed content size is kept even
        // above an AT_MOST limit.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        setMheight(height);
        setMwidth(width);

        setMeasuredDimension(width, height);
    }


    /**
     * Applies this manager's padding and the child's LayoutParams to the given specs, measures the
     * child, and writes its size plus margins into itemSize. It fetches adapter position 0
     * whatever i is, so every slot gets the first item's size; i only guards against positions
     * past getItemCount.
     */
    private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] itemSize) {
        if (i < getItemCount()) {
            try {

                View v = recycler.getViewForPosition(0);
                if (v != null) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();

                    int widthpadding = getPaddingLeft() + getPaddingRight();
                    int heightpadding = getPaddingTop() + getPaddingBottom();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthpadding, params.width);
                    int childheightSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightpadding, params.height);
                    v.measure(childWidthSpec, childheightSpec);
                    itemSize[0] = v.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    itemSize[1] = v.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                    // Returns the measured view to the recycler's pool so it can be reused.
                    recycler.recycleView(v);
                }

            } catch (Exception e) {
                // Any failure is logged and leaves itemSize as it was.
                e.printStackTrace();
            }

        }
    }

    public int getMheight() {
        return measuredHeight;
    }

    public void setMheight(int mheight) {
        this.measuredHeight = mheight;
    }

    public int getMwidth() {
        return measuredWidth;
    }

    public void setMwidth(int mwidth) {
        this.measuredWidth = mwidth;
    }
}
