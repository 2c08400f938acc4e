/*
 * Measures a linear RecyclerView to the full size of its content, adding a fixed gap per item, so
 * it can sit inside a scrolling parent. onMeasure asks measureItem for each position, which
 * measures a child and writes its size plus margins plus extraSpace into the shared itemSizes
 * array. Scroll-axis sizes are summed, and the cross axis is taken from the first item. An EXACTLY
 * spec replaces the sum with the given size plus extraSpace.
 */
package com.jaldevik.bookkeeping.widget.RecyleView;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>如果在嵌套的recyclerview中，使用LinearLayoutManager展示RecyclerView
 * 会出现无法正确计算宽高导致的显示不完整的错误。所以我们使用这个自定义的
 * LinearLayoutManager，从而进行精确的测量宽高。
 * <p/>
 * 该LinearLayoutManager可以可以进行设置间距的操作
 *
 */

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Pixels added to each item along the scroll axis and to any EXACTLY dimension; 2 unless the
     * extraSpace constructor sets it.
     */
    private int extraSpace = 2;
    private int[] itemSizes = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FullyLinearLayoutManager(Context context, int extraSpace) {
        super(context);
        this.extraSpace = extraSpace;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        int count = getItemCount();


        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), itemSizes);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width = width + itemSizes[0];
                if (i == 0) {
                    height = itemSizes[1];
                }
            } else {
                // Example, vertical with three items 80 tall and extraSpace 2: 82 is added three
                // times for a height of 246, and the width is the first item's width plus margins.
                height = height + itemSizes[1];
                if (i == 0) {
                    width = itemSizes[0];
                }
            }
        }


        // An EXACTLY dimension still gets extraSpace added, so the result is the parent's size
        // plus that amount. AT_MOST and UNSPECIFIED keep the summed value.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize + extraSpace;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize + extraSpace;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Unlike the grid manager's measureItem, this has no bounds check on i, and it always fetches
     * position 0, so each item is measured as the first item.
     */
    private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] itemSizes) {
        try {

            View v = recycler.getViewForPosition(0);
            if (v != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();

                int widthpadding = getPaddingLeft() + getPaddingRight();
                int heightpadding = getPaddingTop() + getPaddingBottom();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthpadding, params.width);
                int childheightSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightpadding, params.height);
                v.measure(childWidthSpec, childheightSpec);
                // The gap goes on the scroll axis only: height for VERTICAL, width otherwise.
                if (getOrientation() == VERTICAL) {
                    itemSizes[0] = v.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                    itemSizes[1] = v.getMeasuredHeight() + params.bottomMargin + params.topMargin + extraSpace;//给一个间距
                } else {
                    itemSizes[0] = v.getMeasuredWidth() + params.leftMargin + params.rightMargin + extraSpace;//同理
                    itemSizes[1] = v.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                }
                // Returns the measured view to the recycler's pool for reuse.
                recycler.recycleView(v);
            }
        } catch (Exception e) {
            // A failed lookup or measure is logged, and itemSizes keeps its previous values.
            e.printStackTrace();
        }
    }
}
