/*
 * Keeps a NestedScrollView from intercepting touches while a child is dragged. Callers set the
 * dragging flag with startDrag and clear it with endDrag. While the flag is set,
 * onInterceptTouchEvent returns false for down, move and up events, leaving the gesture to the
 * child. Otherwise the normal scroll interception applies.
 */
package com.jaldevik.bookkeeping.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * <p>
 * 用于解决scrollView与自定义拖动view的滑动冲突
 *
 */

public class DragForScrollView extends NestedScrollView {
    private boolean dragging;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 控制scrollView是否拦截事件的变量dragging，用外部方法设置
     *
     * @param position 当前拖动的Holder，这里我没用上，但是写在这里增加易读性
     */
    public void startDrag(int position) {
        dragging = true;
    }

    public void endDrag(int position) {
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Logs every action at error level, even when no drag is active.
        Log.e("isDrag", "" + ev.getAction());
        if (dragging && (
                MotionEvent.ACTION_DOWN == ev.getAction()
                        || MotionEvent.ACTION_UP == ev.getAction()
                        || MotionEvent.ACTION_MOVE == ev.getAction()
        )) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
