package com.cmcm.cmgame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.util.DragHelper;

/**
 * Holds the host's move view (CmGameSdk.setMoveView) over the game screen; it can be dragged
 * anywhere inside that screen.
 */
public class DraggableView extends FrameLayout {

    public DraggableView(Context context) {
        super(context);
    }

    /**
     * Puts content in this view and this view at the right edge of container; content is first
     * taken out of any earlier parent.
     */
    public void attach(FrameLayout container, View content, OnDragListener listener) {
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        container.addView(this, lp);
        DragHelper.attachDrag(this, container, listener);
    }

    /**
     * Told of every touch on the view while it is dragged.
     */
    public interface OnDragListener {
        void onDrag(MotionEvent event);
    }
}
