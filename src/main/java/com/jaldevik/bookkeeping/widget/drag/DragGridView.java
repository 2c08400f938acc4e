package com.jaldevik.bookkeeping.widget.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jaldevik.bookkeeping.R;

/**
 * <p>可拖动排序的GridView，展开显示，可以放在scrollView中
 * 长按一项开始拖动：该项的截图跟随手指，原位置的 item_container 隐藏；松手后截图移到目标位置，
 * DragAnimationListener 在动画结束时通过适配器（ReorderListener）完成换位。
 * 开始和结束拖动都会通知 DragStateListener，可用于设置scrollView的拦截状态。
 */
public class DragGridView extends GridView {
    // 是否正在拖动（含松手后的归位动画）
    static boolean isDrag = false;

    int startPosition = INVALID_POSITION;     // 拖动开始的位置
    int targetPosition = INVALID_POSITION;    // 当前的目标位置
    Bitmap dragItem;            // 拖动项的截图
    View draggedView;           // 被拖动的item view
    DragStateListener dragStateListener;

    private float dragLeft, dragTop;        // 截图左上角的位置
    private float touchOffsetX, touchOffsetY;   // 手指到截图左上角的距离
    private float fromLeft, fromTop, toLeft, toTop; // 归位动画的起止位置
    private ValueAnimator settleAnimator;

    private int downX, downY;
    private final int touchSlop;
    private final Runnable longPressRunnable = new DragStartRunnable(this);

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragCallback(DragStateListener dragStateListener) {
        this.dragStateListener = dragStateListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //  展开全部行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                if (!isDrag) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拖动中的触摸都交给 onTouchEvent
        if (dragItem != null && settleAnimator == null) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragItem == null || settleAnimator != null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragLeft = ev.getX() - touchOffsetX;
                dragTop = ev.getY() - touchOffsetY;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    targetPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /**
     * 长按到时，从按下的位置开始拖动
     */
    void startDrag() {
        int position = pointToPosition(downX, downY);
        if (position == INVALID_POSITION || isDrag) return;
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) return;
        // 下面的 CANCEL 会取消 GridView 自己的长按，所以这里把长按交给 OnItemLongClickListener（进入编辑状态）
        if (getOnItemLongClickListener() != null) {
            getOnItemLongClickListener().onItemLongClick(this, child, position, getItemIdAtPosition(position));
        }

        isDrag = true;
        settleAnimator = null;
        startPosition = position;
        targetPosition = position;
        draggedView = child;
        dragItem = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(dragItem));
        dragLeft = child.getLeft();
        dragTop = child.getTop();
        touchOffsetX = downX - dragLeft;
        touchOffsetY = downY - dragTop;
        draggedView.findViewById(R.id.item_container).setVisibility(View.INVISIBLE);

        // 取消GridView自身对这次触摸的处理（按下状态、滚动）
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();

        if (dragStateListener != null) {
            dragStateListener.startDrag(startPosition);
        }
        invalidate();
    }

    /**
     * 松手：截图移到目标位置，动画结束后由 DragAnimationListener 换位
     */
    private void settle() {
        View target = getChildAt(targetPosition - getFirstVisiblePosition());
        if (target == null) {
            targetPosition = startPosition;
            target = draggedView;
        }
        fromLeft = dragLeft;
        fromTop = dragTop;
        toLeft = target.getLeft();
        toTop = target.getTop();
        settleAnimator = ValueAnimator.ofFloat(0f, 1f);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new DragUpdateListener(this));
        settleAnimator.addListener(new DragAnimationListener(this));
        settleAnimator.start();
    }

    /**
     * 通知适配器把开始位置的项移到目标位置
     */
    void reorderItems() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof ReorderListener) {
            ((ReorderListener) adapter).reOrder(startPosition, targetPosition);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragItem == null) return;
        float left = dragLeft;
        float top = dragTop;
        if (settleAnimator != null) {
            float fraction = (Float) settleAnimator.getAnimatedValue();
            left = fromLeft + (toLeft - fromLeft) * fraction;
            top = fromTop + (toTop - fromTop) * fraction;
        }
        canvas.drawBitmap(dragItem, left, top, null);
    }
}
