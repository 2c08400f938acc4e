/*
 * Lets the user drag a view with a finger while keeping it inside another view's bounds.
 * attachDrag installs a touch listener on the dragged view. Each move past the touch slop shifts
 * the view with layout() and clamps it to the container's edges. On release, the final position is
 * written into FrameLayout margins, and every event is also forwarded to the optional drag
 * listener.
 */
package com.cmcm.cmgame.util;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.cmcm.cmgame.view.DraggableView.OnDragListener;

public class DragHelper {
    public static void attachDrag(View dragView, View targetView, OnDragListener listener) {
        DragTouchListener dragTouchListener =
                new DragTouchListener(targetView, ViewConfiguration.get(dragView.getContext()).getScaledTouchSlop());
        dragTouchListener.setDragListener(listener);
        dragView.setOnTouchListener(dragTouchListener);
    }


    private static class DragTouchListener implements View.OnTouchListener {
        private float downX = 0f;
        private float downY = 0f;
        private OnDragListener listener;
        private View container;
        private int touchSlop;
        private boolean moved;
        /**
         * These hold the last clamped bounds from a move and are read again on ACTION_UP to set
         * the margins.
         */
        private int left;
        private int right;
        private int top;
        private int bottom;


        DragTouchListener(View container, int touchSlop) {
            this.container = container;
            this.touchSlop = touchSlop;
        }

        void setDragListener(OnDragListener listener) {
            this.listener = listener;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // This is the grab point in the view's own coordinates. The view moves with
                    // the finger, so later getX/getY stay relative to it, and the delta measures
                    // how far the finger has left that point.
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final float deltaX = event.getX() - downX;
                    final float deltaY = event.getY() - downY;
                    if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                        left = (int) (v.getLeft() + deltaX);
                        right = left + v.getWidth();
                        top = (int) (v.getTop() + deltaY);
                        bottom = top + v.getHeight();

                        int leftEdge = container.getLeft();
                        int rightEdge = container.getRight();
                        int topEdge = container.getTop();
                        int bottomEdge = container.getBottom();

                        // Each axis is clamped while keeping the size. For example, with left 100,
                        // width 50, delta 30 and container right 170, right first becomes 180,
                        // then is set to 170, and left becomes 120.
                        if (left < leftEdge) {
                            left = leftEdge;
                            right = left + v.getWidth();
                        }
                        if (right > rightEdge) {
                            right = rightEdge;
                            left = right - v.getWidth();
                        }
                        if (top < topEdge) {
                            top = topEdge;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > bottomEdge) {
                            bottom = bottomEdge;
                            top = bottom - v.getHeight();
                        }
                        v.layout(left, top, right, bottom);

                        moved = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // A position set only by layout() is undone on the next layout pass, so it
                        // is stored as margins. The cast requires the view's parent to be a
                        // FrameLayout.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                        lp.leftMargin = left;
                        lp.topMargin = top;
                        lp.gravity = Gravity.START;
                        lp.rightMargin = 0;
                        lp.bottomMargin = 0;
                        v.setLayoutParams(lp);
                    }
                    break;
            }
            if (listener != null) {
                listener.onDrag(event);
            }
            // This stays true through ACTION_UP after a drag, so the view's own touch handling,
            // such as a click, is skipped once the view has moved.
            return moved;
        }

    }
}
