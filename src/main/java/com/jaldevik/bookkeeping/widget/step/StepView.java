package com.jaldevik.bookkeeping.widget.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal check-in strip: one dot per step on a line, the score above and the label below.
 * Done steps (state 1) and the line up to the last done step are highlighted.
 */
public class StepView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private Rect textBounds = new Rect();

    private int lineWidth = dpToPx(4);
    private int dotRadius = dpToPx(6);
    private int lineColor = Color.parseColor("#E5E5E5");
    private int highlightColor = Color.parseColor("#FFB30B");
    private int textColor = Color.parseColor("#666666");
    private int textSize = spToPx(11);
    private int textPadding = dpToPx(8);

    private List<StepItem> steps = new ArrayList<>();

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
    }

    public void setStepNum(List<StepItem> steps) {
        this.steps = steps == null ? new ArrayList<StepItem>() : steps;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom() + (textSize + textPadding) * 2 + dotRadius * 2;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float cellWidth = (right - left) / (float) count;
        float lineY = getPaddingTop() + textSize + textPadding + dotRadius;

        int lastDone = -1;
        for (int i = 0; i < count; i++) {
            if (steps.get(i).getState() == 1) {
                lastDone = i;
            }
        }

        float firstX = left + cellWidth / 2f;
        float lastX = left + cellWidth * (count - 0.5f);
        linePaint.setColor(lineColor);
        canvas.drawLine(firstX, lineY, lastX, lineY, linePaint);
        if (lastDone > 0) {
            linePaint.setColor(highlightColor);
            canvas.drawLine(firstX, lineY, left + cellWidth * (lastDone + 0.5f), lineY, linePaint);
        }

        for (int i = 0; i < count; i++) {
            StepItem item = steps.get(i);
            float x = left + cellWidth * (i + 0.5f);
            boolean done = item.getState() == 1;

            linePaint.setColor(done ? highlightColor : lineColor);
            canvas.drawCircle(x, lineY, dotRadius, linePaint);

            textPaint.setColor(done ? highlightColor : textColor);
            String score = "+" + item.getScore();
            textPaint.getTextBounds(score, 0, score.length(), textBounds);
            canvas.drawText(score, x - textBounds.width() / 2f, lineY - dotRadius - textPadding, textPaint);

            String label = item.getLabel() == null ? "" : item.getLabel();
            textPaint.setColor(textColor);
            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            canvas.drawText(label, x - textBounds.width() / 2f, lineY + dotRadius + textPadding + textBounds.height(), textPaint);
        }
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
