package com.jaldevik.bookkeeping.widget.recordbutton;

/**
 * 按住录音按钮的回调：按下开始，松开完成，手指移出按钮或触摸被取消时取消
 */
public interface RecordButtonListener {
    void onRecord();

    void onRecordCancel();

    void onRecordFinish();
}
