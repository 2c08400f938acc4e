package com.jaldevik.bookkeeping.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * <p>可拖动按钮的基类
 * 子类给出布局（getLayoutId）和内容设置（renderView）；手指移动超过 touch slop 即为拖动，
 * 按钮用 setX/setY 跟随手指并限制在父布局内；抬起时调用 action_up，isClick 表示是否为点击。
 */
public abstract class AbastractDragButton extends FrameLayout {
    private int touchSlop;
    private float downRawX, downRawY;   // 按下时手指的屏幕坐标
    private float downX, downY;         // 按下时按钮的位置
    private boolean dragging;           // 本次触摸是否已成为拖动

    public AbastractDragButton(Context context) {
        this(context, null);
    }

    public AbastractDragButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(view);
        renderView(view);
    }

    public abstract int getLayoutId();

    public abstract void renderView(View view);

    /**
     * @param view    点击或者拖动的view
     * @param isClick 是否是点击事件，true为点击，false为拖动
     */
    public abstract void action_up(View view, boolean isClick);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 所有触摸都由按钮自己处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    float x = downX + dx;
                    float y = downY + dy;
                    if (getParent() instanceof View) {
                        View parent = (View) getParent();
                        x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    }
                    setX(x);
                    setY(y);
                }
                break;
            case MotionEvent.ACTION_UP:
                action_up(this, !dragging);
                break;
        }
        return true;
    }
}
