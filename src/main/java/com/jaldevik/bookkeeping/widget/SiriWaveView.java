package com.jaldevik.bookkeeping.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 语音输入时的波形view
 * 几条正弦线叠在中线上，每条线的振幅由自己的动画从 0 升到 range/2 再落回 0，结束后换一组参数重新开始。
 * setVolume 设置的音量（0–100）按比例缩放所有线的振幅，音量 0 时只剩中线。
 */
public class SiriWaveView extends View {
    private static final int LINE_COUNT = 4;
    private static final int[] LINE_COLORS = {
            Color.parseColor("#9900C2C7"),
            Color.parseColor("#99007AFF"),
            Color.parseColor("#99FF5E7D"),
            Color.parseColor("#9955D6BE")
    };

    boolean started;    // 波形是否在运行
    int height;         // view 高度
    private int width;  // view 宽度
    private float volume;   // 音量 0–100

    private final List<WaveLine> lines = new ArrayList<>();
    private final Random random = new Random();
    private final WaveHandler handler = new WaveHandler(this);
    private Paint linePaint;
    private Paint centerPaint;
    private final Path path = new Path();

    public SiriWaveView(Context context) {
        this(context, null);
    }

    public SiriWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStrokeWidth(2);
        centerPaint.setColor(Color.parseColor("#6600C2C7"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * 开始动画，WaveHandler 收到消息 1 后生成波形线并启动
     */
    public void startAnim() {
        if (started) return;
        handler.sendEmptyMessage(1);
    }

    /**
     * 停止动画，所有线不再循环，画面回到中线
     */
    public void stopAnim() {
        started = false;
        handler.removeMessages(1);
        for (WaveLine line : lines) {
            line.alive = false;
            if (line.animator != null) {
                line.animator.cancel();
            }
        }
        lines.clear();
        invalidate();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        invalidate();
    }

    /**
     * 生成波形线，每条线带一组随机参数
     */
    void startWaves() {
        lines.clear();
        for (int i = 0; i < LINE_COUNT; i++) {
            WaveLine line = new WaveLine(LINE_COLORS[i % LINE_COLORS.length]);
            line.alive = true;
            line.respawn();
            lines.add(line);
        }
    }

    /**
     * 按高度给每条线设定振幅范围并启动它的动画
     */
    static void applyAmplitude(SiriWaveView view, int maxHeight) {
        for (WaveLine line : view.lines) {
            line.range = (int) (maxHeight * (0.4f + view.random.nextFloat() * 0.6f));
            restartLine(view, line);
        }
    }

    /**
     * 为一条线开始新一轮振幅动画：0 到 range，WaveUpdateListener 折成先升后降
     */
    static void restartLine(SiriWaveView view, WaveLine line) {
        if (!line.alive) return;
        ValueAnimator animator = ValueAnimator.ofInt(0, line.range);
        animator.setDuration(line.duration);
        animator.addUpdateListener(new WaveUpdateListener(view, line));
        animator.addListener(new WaveAnimationListener(view, line));
        line.animator = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = height / 2f;
        canvas.drawLine(0, centerY, width, centerY, centerPaint);
        if (!started || width == 0) return;

        float scale = volume / 100f;
        for (WaveLine line : lines) {
            line.phase += line.speed;
            path.reset();
            for (int x = 0; x <= width; x += 2) {
                float t = (float) x / width;
                // 两端收拢到中线的包络
                float envelope = 1 - (2 * t - 1) * (2 * t - 1);
                envelope = envelope * envelope;
                float y = centerY + (float) (line.amplitude * scale * envelope
                        * Math.sin(2 * Math.PI * line.frequency * t + line.phase));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(line.color);
            canvas.drawPath(path, linePaint);
        }
        // 运行中每帧重绘
        postInvalidateOnAnimation();
    }

    /**
     * 一条波形线
     */
    class WaveLine {
        int amplitude;      // 当前振幅
        int range;          // 振幅动画的范围，峰值为 range/2
        boolean alive;      // 动画结束后是否继续循环
        final int color;
        float frequency;    // 横向的波数
        float phase;        // 相位
        float speed;        // 每帧相位的移动
        long duration;      // 一轮动画时长
        ValueAnimator animator;

        WaveLine(int color) {
            this.color = color;
        }

        /**
         * 换一组随机参数
         */
        void respawn() {
            amplitude = 0;
            range = (int) (height * (0.4f + random.nextFloat() * 0.6f));
            frequency = 1.5f + random.nextFloat() * 1.5f;
            phase = (float) (random.nextFloat() * 2 * Math.PI);
            speed = 0.05f + random.nextFloat() * 0.1f;
            duration = 600 + random.nextInt(900);
        }
    }
}
