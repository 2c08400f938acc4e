package com.selvivik.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 描述：长按录音按钮
 * <p>
 * 按下：onRecord；按住达到长按时间：onRecordFinish(长按成立)，之后松开：onRecordUp；
 * 长按时间未到就松开：onRecordCancel(当作一次点击)。
 */
public class LongButton extends TextView {

    private OnRecordListener recordListener;
    /** 本次按下是否已成为长按 */
    private boolean longPressed;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (recordListener != null) {
                recordListener.onRecordFinish();
            }
        }
    };

    public LongButton(Context context) {
        this(context, null);
    }

    public LongButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setRecordListener(OnRecordListener listener) {
        this.recordListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                setPressed(true);
                if (recordListener != null) {
                    recordListener.onRecord();
                }
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                setPressed(false);
                if (longPressed) {
                    if (recordListener != null) {
                        recordListener.onRecordUp();
                    }
                } else {
                    if (recordListener != null) {
                        recordListener.onRecordCancel();
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // 手势被打断(如长按后打开了新页面)：长按中按松开处理，未成长按则什么都不做
                removeCallbacks(longPressRunnable);
                setPressed(false);
                if (longPressed && recordListener != null) {
                    recordListener.onRecordUp();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(longPressRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnRecordListener {
        /** 按下 */
        void onRecord();

        /** 未到长按时间就松开 */
        void onRecordCancel();

        /** 按住达到长按时间 */
        void onRecordFinish();

        /** 长按后松开 */
        void onRecordUp();
    }
}
