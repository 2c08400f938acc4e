package com.selvivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 描述：圆形进度条，中间显示 进度+单位 的数字，数字下方显示说明文字(legend)
 * <p>
 * setTextVisibility(1/0) 显示/隐藏数字；setOnlyLegendTextVisibility(1) 数字隐藏时单独居中显示说明文字。
 * 进度按 0~100 画圆弧，负数不画。
 */
public class CircleNumberProgressBar extends View {

    private static final int MAX = 100;

    private int progress;
    private String unit = "";
    private String legendText = "";
    private int textVisibility = 1;
    private int onlyLegendTextVisibility;

    private static final int REACHED_COLOR = 0xFF00C2C7;
    private static final int UNREACHED_COLOR = 0xFFE5E5E5;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleNumberProgressBar(Context context) {
        this(context, null);
    }

    public CircleNumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(dp2px(6));
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(sp2px(20));
        textPaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setColor(0xFF666666);
        legendPaint.setTextSize(sp2px(12));
        legendPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setTextVisibility(int visibility) {
        this.textVisibility = visibility;
        invalidate();
    }

    public void setOnlyLegendTextVisibility(int visibility) {
        this.onlyLegendTextVisibility = visibility;
        invalidate();
    }

    public void setLegendText(String legendText) {
        this.legendText = legendText;
        invalidate();
    }

    public void setLegendTextColor(int color) {
        legendPaint.setColor(color);
        invalidate();
    }

    public void setLegendTextSize(float size) {
        legendPaint.setTextSize(size);
        invalidate();
    }

    public float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - arcPaint.getStrokeWidth() / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setColor(UNREACHED_COLOR);
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);
        int reached = Math.max(0, Math.min(progress, MAX));
        if (reached > 0) {
            arcPaint.setColor(REACHED_COLOR);
            canvas.drawArc(arcRect, -90, 360f * reached / MAX, false, arcPaint);
        }

        boolean hasLegend = !TextUtils.isEmpty(legendText);
        if (textVisibility == 1) {
            // 数字在上，说明文字在下
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float numberBaseline = hasLegend ? cy - fm.descent : cy - (fm.ascent + fm.descent) / 2;
            canvas.drawText(progress + unit, cx, numberBaseline, textPaint);
            if (hasLegend) {
                canvas.drawText(legendText, cx, cy - legendPaint.getFontMetrics().ascent, legendPaint);
            }
        } else if (onlyLegendTextVisibility == 1 && hasLegend) {
            Paint.FontMetrics fm = legendPaint.getFontMetrics();
            canvas.drawText(legendText, cx, cy - (fm.ascent + fm.descent) / 2, legendPaint);
        }
    }
}
