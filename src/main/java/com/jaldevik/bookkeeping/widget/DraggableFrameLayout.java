/*
 * A FrameLayout whose children are moved by a ViewDragHelper. Touches are offered to the helper
 * for interception and then processed by it, and computeScroll keeps a settling child moving frame
 * by frame. The drag direction and ratio come from XML attributes. The layout consumes a touch
 * only when it lands on a child.
 */
package com.jaldevik.bookkeeping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.jaldevik.bookkeeping.R;

public class DraggableFrameLayout extends FrameLayout {

    // 记录拖拽方向
    int dragEdge = 0;
    // x 轴移动比例
    float dragRatio = 1f;
    ViewDragHelper dragHelper;

    OnViewUpListener viewUpListener;

    int lockX = -1;     // x 轴允许滑动距离
    int lockY = -1;     // y 轴允许滑动距离

    int screenWidth;    // 屏幕宽度


    public void setOnViewUpListener(OnViewUpListener viewUpListener) {
        this.viewUpListener = viewUpListener;
    }

    public DraggableFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DraggableFrameLayout);
        // Indices 0 and 1 follow the attribute order in R.styleable.DraggableFrameLayout; without
        // attributes the defaults are edge 0 and ratio 1.
        dragEdge = ta.getInt(0, 0);
        dragRatio = ta.getFloat(1, 1);
        initDragHelper();
    }

    private void initDragHelper() {
        screenWidth = getScreenWidth(getContext());
        dragHelper = ViewDragHelper.create(this, new DragCallback(this));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling returns true while a child is still moving, so each frame requests
        // another until it stops.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //DisplayMetrics类型获取屏幕尺寸
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 如果没有设置锁定值就表明 全方位
        if (lockX == -1 && lockY == -1) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Every event goes to the helper first; returning false outside all children lets the
        // parent take the gesture.
        return isTouchInChild(event);
    }

    private boolean isTouchInChild(MotionEvent event) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // getX and getY include translation, so the test uses the child's current dragged
            // position, in the same layout coordinates as the event.
            rect.set(
                    (int) view.getX(),
                    (int) view.getY(),
                    (int) view.getX() + view.getWidth(),
                    (int) view.getY() + view.getHeight()
            );
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;
    }

    public interface OnViewUpListener {
        /**
         * 用户手指放开事件
         * @param xVel x 轴的速度
         * @param yVel y 轴的速度
         */
        void onViewReleased(float xVel, float yVel);
    }
}
