/*
 * Lets the user drag any child of a DraggableFrameLayout freely and, on release, keeps it inside
 * the layout and optionally snaps it to a side edge. The final position is written to the layout's
 * lockX and lockY, reported to its viewUpListener and animated to through its dragHelper.
 */
package com.jaldevik.bookkeeping.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class DragCallback extends ViewDragHelper.Callback {
    final DraggableFrameLayout layout;

    DragCallback(DraggableFrameLayout draggableFrameLayout) {
        super();
        layout = draggableFrameLayout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Any child under the pointer may be captured.
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Positions pass through unchanged, so the child follows the finger even outside the
        // layout; bounds apply only on release.
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return top;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // Free horizontal space for the child; ViewDragHelper treats a range above zero as
        // draggable on that axis.
        return layout.getMeasuredWidth() - child.getMeasuredWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.getMeasuredHeight() - child.getMeasuredHeight();
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int childWidth = releasedChild.getWidth();
        int childHeight = releasedChild.getHeight();
        int childLeft = releasedChild.getLeft();
        int childTop = releasedChild.getTop();
        // Clamp into the layout: a negative top becomes 0, and with layout height 1000 and child
        // height 200, a release at top 900 gives lockY 800.
        layout.lockY = (childTop < 0) ? 0 : childTop;
        layout.lockX = (childLeft < 0) ? 0 : childLeft;
        if (layout.lockY + childHeight > layout.getHeight()) {
            layout.lockY = layout.getHeight() - childHeight;
        }
        if (layout.lockX + childWidth > layout.getWidth()) {
            layout.lockX = layout.getWidth() - childWidth;
        }
        // 1 吸附左侧，2 吸附右侧，3 按视图中线吸附到左侧或右侧，其余不吸附
        switch (layout.dragEdge) {
            case 3:
                layout.lockX = -(int) ((1 - layout.dragRatio) * childWidth);
                if (childLeft + childWidth / 2 > layout.screenWidth / 2) {
                    layout.lockX = layout.screenWidth - (int) (childWidth * layout.dragRatio);
                }
                break;
            case 2:
                layout.lockX = layout.screenWidth - (int) (childWidth * layout.dragRatio);
                break;
            case 1:
                layout.lockX = -(int) (childWidth * (1 - layout.dragRatio));
                break;
        }
        if (layout.viewUpListener != null) {
            layout.viewUpListener.onViewReleased(layout.lockX, layout.lockY);
        }
        // settleCapturedViewAt only starts the scroller; invalidate requests the redraw through
        // which the layout can advance it.
        layout.dragHelper.settleCapturedViewAt(layout.lockX, layout.lockY);
        //需要invalidate
        layout.invalidate();
    }
}
