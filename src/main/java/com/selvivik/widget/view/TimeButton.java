package com.selvivik.widget.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 描述：短信验证码倒计时按钮
 * <p>
 * 点击时先交给设置的点击监听，然后开始倒计时，倒计时中不可点击，显示 textAfter(剩余秒数)，
 * 结束后恢复 textBefore。倒计时的结束时间是全局的，离开页面(onDestroy)后再进入(onCreate)继续倒计时。
 */
public class TimeButton extends TextView implements View.OnClickListener {

    /** 倒计时结束的时间(SystemClock.elapsedRealtime)，各页面共用 */
    private static long endTime;

    private long length = 60 * 1000;
    private String textBefore = "";
    private String textAfter = "";
    /** 剩余毫秒，<=0 表示没有倒计时 */
    private long time;
    private View.OnClickListener clickListener;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        super.setOnClickListener(this);
    }

    /**
     * 页面创建时调用：上次的倒计时还没结束就继续
     */
    public void onCreate() {
        if (endTime > SystemClock.elapsedRealtime()) {
            tick();
        }
    }

    /**
     * 页面销毁时调用：停止刷新(结束时间保留)
     */
    public void onDestroy() {
        removeCallbacks(tickRunnable);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        if (time > 0) {
            showTime();
        }
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (time <= 0) {
            setText(textBefore);
        }
        return this;
    }

    public TimeButton setLenght(long length) {
        this.length = length;
        return this;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        endTime = SystemClock.elapsedRealtime() + length;
        tick();
    }

    private void tick() {
        removeCallbacks(tickRunnable);
        time = endTime - SystemClock.elapsedRealtime();
        if (time > 0) {
            setEnabled(false);
            showTime();
            postDelayed(tickRunnable, 1000);
        } else {
            time = 0;
            setText(textBefore);
            setEnabled(true);
        }
    }

    private void showTime() {
        setText(textAfter + "(" + (time + 999) / 1000 + "s)");
    }
}
