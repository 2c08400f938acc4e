/*
 * Redraws the owning DragGridView on each frame of a ValueAnimator, so the animation is visible
 * while it runs.
 */
package com.jaldevik.bookkeeping.widget.drag;

import android.animation.ValueAnimator;

class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragGridView gridView;

    DragUpdateListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        gridView.invalidate();
    }
}
