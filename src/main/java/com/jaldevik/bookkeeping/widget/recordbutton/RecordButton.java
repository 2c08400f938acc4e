package com.jaldevik.bookkeeping.widget.recordbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按住说话按钮
 * 按下时 onRecord，在按钮内松开时 onRecordFinish，手指移出按钮后松开或触摸被取消时 onRecordCancel。
 * down()/up() 可由代码模拟按下和松开（例如长按首页按钮进入语音页时，手指还在首页按钮上）。
 */
public class RecordButton extends ImageView {
    private RecordButtonListener recordListener;
    private boolean recording;  // 是否正在录音
    private boolean outside;    // 手指是否已移出按钮

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setRecordListener(RecordButtonListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * 按下：开始录音
     */
    public void down() {
        if (recording) return;
        recording = true;
        outside = false;
        setPressed(true);
        if (recordListener != null) recordListener.onRecord();
    }

    /**
     * 松开：手指在按钮内则完成，否则取消
     */
    public void up() {
        if (!recording) return;
        recording = false;
        setPressed(false);
        if (recordListener == null) return;
        if (outside) {
            recordListener.onRecordCancel();
        } else {
            recordListener.onRecordFinish();
        }
    }

    private void cancel() {
        if (!recording) return;
        recording = false;
        setPressed(false);
        if (recordListener != null) recordListener.onRecordCancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down();
                return true;
            case MotionEvent.ACTION_MOVE:
                outside = event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight();
                return true;
            case MotionEvent.ACTION_UP:
                up();
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
