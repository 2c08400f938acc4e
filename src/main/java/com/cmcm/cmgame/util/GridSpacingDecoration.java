/*
 * Adds vertical gaps and horizontal shifts to items of a RecyclerView grid. Items are treated as
 * laid out in rows of spanCount by adapter position, with no span sizes.
 */
package com.cmcm.cmgame.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * spanCount must be nonzero, since it divides both positions and the parent width.
     */
    private int spanCount, spacing, topSpacing;

    public GridSpacingDecoration(int topSpacing, int spacing, int spanCount) {
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    private boolean isBelowFirstRow(int position) {
        return position >= spanCount;
    }

    private boolean isLastColumn(int position) {
        return isFirstColumn(position + 1);
    }

    private boolean isFirstColumn(int position) {
        return position % spanCount == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isBelowFirstRow(position)) {
            outRect.top = topSpacing;
        }

        // This local shadows the field: it is the width left per column after subtracting the
        // configured spacing.
        int spacing = parent.getMeasuredWidth() / spanCount - this.spacing;
        // When no width is left over, only the top offset applies.
        if (spacing <= 0) {
            return;
        }
        if (isFirstColumn(position)) {
            return;
        }
        if (isLastColumn(position)) {
            outRect.left = spacing;
            outRect.right = -spacing;
        } else {
            outRect.left = spacing / 2;
            outRect.right = -spacing / 2;
        }
    }
}
