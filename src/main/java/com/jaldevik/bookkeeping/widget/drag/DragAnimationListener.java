/*
 * Finishes a drag in DragGridView once its drop animation ends. It clears the drag flag, commits
 * the reorder if the item moved, shows the item container again, and tells any drag-state listener
 * the final position.
 */
package com.jaldevik.bookkeeping.widget.drag;

import android.animation.Animator;
import android.view.View;

import com.jaldevik.bookkeeping.R;

class DragAnimationListener implements Animator.AnimatorListener {
    final DragGridView gridView;

    DragAnimationListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isDrag is static, so this clears it for every DragGridView.
        DragGridView.isDrag = false;


        // Commit the move only when the item ended up somewhere other than where it started
        if (gridView.targetPosition != gridView.startPosition) {
            gridView.reorderItems();
            // Makes the dropped slot the new origin for later comparisons.
            gridView.startPosition = gridView.targetPosition;
        }
        gridView.dragItem = null;
        gridView.draggedView.findViewById(R.id.item_container).setVisibility(View.VISIBLE);

        if(gridView.dragStateListener!=null){
            gridView.dragStateListener.endDrag(gridView.targetPosition);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
