/*
 * Draws a two-row progress track for a 30-day reward cycle: a top row of six day dots running left
 * to right, a right-hand connector, and a bottom row of four milestone dots running right to left,
 * each dot with a coin icon, a score above it and a day label below it. onMeasure sizes the view
 * from the same dp constants that onDraw uses, and onSizeChanged stores the width that onDraw lays
 * out against. The three setters change the day or the scoring values and request a redraw. Days
 * past 30 show the next block of 30, with shifted labels and scores.
 */
package com.jaldevik.bookkeeping.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jaldevik.bookkeeping.R;

public class AngStepView extends View {
    private Paint linePaint;    // 线的画笔
    private Paint textPaint;    // 文字画笔
    private int viewWidth;      // view 宽度

    /**
     * Field initializers run after the View constructor, so getResources() inside dpToPx already
     * works here; this width is used only when the width spec is AT_MOST.
     */
    private int defaultWidth = dpToPx(340);     // 默认宽度  340dp
    private int dotRadius = (int) dpToPx(3);       // 点的半径   3dp
    private int dotColor = Color.parseColor("#FFFFFF");     // 点的颜色
    private int lineWidth = (int) dpToPx(12);      // 线的宽度  12dp
    private int lineColor = Color.parseColor("#C9E8FF");    // 线的颜色
    private int highlightColor = Color.parseColor("#00C2C7");   // 高亮颜色

    private int textSize = spToPx(10);    // 字体大小   10sp
    private int textColor = Color.parseColor("#666666");     // 字体颜色
    private int textPadding = (int) dpToPx(10);  // 文字上下的间距  10dp
    private int bottomGap = (int) dpToPx(25);    // 底部距底部的距离 25dp

    private Bitmap bitmap;
    private RectF bitmapRect;       // 图片的边界
    private int iconRes = R.drawable.gold;
    private int iconSize = (int) dpToPx(26);     // 图标的大小   26dp
    private Rect textBounds;    // 文字的边界

    protected int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics()
        );
    }

    // 当前天数
    private int stepDay = 0;

    // 第一步金币数
    private int firstStep = 30;
    // 涨幅
    private int stepScore = 20;

    private boolean showLabels = true;  // 是否显示标签

    public AngStepView(Context context) {
        this(context, null);
    }

    public AngStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textBounds = new Rect();

        bitmapRect = new RectF();
        bitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置背景色
        canvas.drawColor(Color.WHITE);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        // top is the y of the upper track line, with the icon, the gap and the score text above
        // it. With no padding the icon's rect starts exactly at y 0 (56dp - 10 - 12 - 26 - 8).
        top += textPadding + lineWidth + iconSize + dpToPx(8);
        int right = viewWidth - getPaddingRight();
        // bottom is the y of the lower track line, twice top plus 25dp, which leaves room for the
        // day labels under the top row and the icons above the bottom row.
        int bottom = top * 2 + bottomGap;
        int width = right - left;
        int baseLine = top + textPadding + lineWidth;

        // Both rows span the same band, 60dp narrower than the view. Five gaps of stepX put the
        // sixth top dot at right - 40dp, and three gaps of week2Y put the fourth bottom dot at
        // left + 20dp.
        int stepX = (int) ((width - dpToPx(60)) / 5f);
        int week2Y = (int) ((width - dpToPx(60)) / 3f);

        // 先画默认颜色的线条
        linePaint.setStrokeCap(Paint.Cap.ROUND);    // 设置画笔为圆角
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        canvas.drawLine(left, top, right, top, linePaint);
        canvas.drawLine(right, top, right, bottom, linePaint);
        canvas.drawLine(right, bottom, left, bottom, linePaint);

        // 更改画笔的颜色高亮
        int stepDayTemp = (stepDay-1) / 30;
        // Days run in blocks of 30: stepDay 35 gives stepDayTemp 1, perDay 30 and currentStep 5.
        // stepDay 0 gives 0 for all three, and neither highlight branch runs because both need
        // stepDay above 0. For positive stepDay, currentStep is always 1 to 30.
        int perDay = stepDayTemp * 30;  // 当前展示的 第一条起点的天数
        int currentStep = stepDay - perDay;     // 当前高亮天数
        linePaint.setColor(highlightColor);
        if (stepDay > 0 && stepDay < 7 + perDay) {
            // 这个时候才需要展示部分的高亮
            int hLineCount = currentStep - 1;
            // The highlight stops halfway between the current dot and the next one; for
            // currentStep 3 it ends at dot 3 plus half a stepX.
            int highlightLeft = (int) (left + dpToPx(20) + stepX * hLineCount + (int) (stepX / 2f));
            canvas.drawLine(left, top, highlightLeft, top, linePaint);
        } else if (stepDay >= 7 + perDay) {
            // 第一排直接画
            canvas.drawLine(left, top, right, top, linePaint);
            canvas.drawLine(right, top, right, bottom, linePaint);

            int limitStartX = right - dpToPx(40);
            // 然后看第二排有几条要画
            // 先看看 当前 stepDay 在第几个阶段
            int stage = 0;
            int subX = 0;
            if (currentStep < 14) {
                stage = 0;
                // Each stage covers the gap to the next milestone, split into that many days: 7
                // for day 7 to 14 and for 14 to 21, and 9 for 21 to 30. currentStep 10 reaches 3/7
                // of week2Y past the day-7 dot.
                subX = (int) (week2Y / 7f * (currentStep-7));
            } else if (currentStep < 21) {
                stage = 1;
                subX = (int) (week2Y / 7f * (currentStep-14));
            } else if (currentStep < 30) {
                stage = 2;
                subX = (int) (week2Y / 9f * (currentStep-21));
            } else if (currentStep == 30) {
                stage = 3;
                subX = 0;
            }
            if (stage == 3) {
                canvas.drawLine(right, bottom, left, bottom, linePaint);
            } else {
                int kistX = limitStartX - stage * week2Y - subX;
                canvas.drawLine(right, bottom, kistX, bottom, linePaint);

            }
        }
        // 再设置文字样式
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        linePaint.setColor(dotColor);


        String _text = "";
        // 计算 一周的依次递增金币之和
        int sum = 0;
        for (int _i = 0; _i < 7; _i++) {
            sum += firstStep + stepScore * _i;
        }

        for (int index = 0; index < 6; index++) {

            float valueX = dpToPx(20) + left + index * stepX;
            // 画线  画文字 标题

            _text = (index+1) + perDay + "天";
            textPaint.getTextBounds(_text, 0, _text.length(), textBounds);
            canvas.drawText(_text, valueX - textBounds.width() / 2f, baseLine, textPaint);
            // 画线上的金币数
            int score;
            if (stepDayTemp > 0) {
                int currentNum = (index + 1) + perDay;
                // After the first block, every label adds the day-7 amount (firstStep + 6 *
                // stepScore, 150 by default) to sum once for each day past 7: day 31 gives 630 +
                // 150 * 24 = 4230.
                score = sum + (firstStep + stepScore * 6) * (currentNum - 7);
            } else {
                // In the first block the top row shows the single-day amount: 30, 50, 70, 90, 110
                // and 130 with the defaults.
                score = firstStep + stepScore * index;
            }
            _text = score + "";
            textPaint.getTextBounds(_text, 0, _text.length(), textBounds);
            // The score sits above the track line and the day label (drawn at baseLine) sits below
            // it; both are centred on the dot by half the measured text width.
            canvas.drawText(_text, valueX - textBounds.width() / 2f, top - lineWidth, textPaint);
            // 圆点
            canvas.drawCircle(valueX, top, dotRadius, linePaint);

            bitmapRect.set(valueX - iconSize / 2f,
                    top - textPadding - lineWidth - iconSize - dpToPx(8),
                    valueX - iconSize / 2f + iconSize,
                    top - textPadding - lineWidth - iconSize - dpToPx(8) + iconSize
            );
            canvas.drawBitmap(bitmap, null, bitmapRect, linePaint);
        }

        // 第二排 4个
        for (int index = 0; index < 4; index++) {
            float valueX = right - dpToPx(40) - index * week2Y;

            // 文字和 score
            int score;
            if (index == 0) {
                _text = 7 + perDay + "天";
                if (stepDayTemp > 0) {
                    // In the first block the day-7 dot shows the single-day amount, 150. Later
                    // blocks use the same running-total rule as the top row, so day 37 gives 630 +
                    // 150 * 30 = 5130.
                    score = sum + (firstStep + stepScore * 6) * perDay;
                } else {
                    score = firstStep + stepScore * 6;
                }
            } else if (index == 1) {
                _text = 14 + perDay + "天";
                // The same rule applies here: in the first block day 14 gives 630 + 150 * 7 =
                // 1680, day 21 gives 2730 and day 30 gives 4080.
                score = sum + (firstStep + stepScore * 6) * (14 + perDay - 7);
            } else if (index == 2) {
                _text = 21 + perDay + "天";
                score = sum + (firstStep + stepScore * 6) * (21 + perDay - 7);
            } else {
                _text = 30 + perDay + "天";
                score = sum + (firstStep + stepScore * 6) * (30 + perDay - 7);
            }
            textPaint.getTextBounds(_text, 0, _text.length(), textBounds);
            canvas.drawText(_text, valueX - textBounds.width() / 2f, bottom + textPadding + lineWidth, textPaint);
            // 画线上的金币数
            _text = String.valueOf(score);

            textPaint.getTextBounds(_text, 0, _text.length(), textBounds);
            canvas.drawText(_text, valueX - textBounds.width() / 2f, bottom - lineWidth, textPaint);
            // 圆点
            canvas.drawCircle(valueX, bottom, dotRadius, linePaint);

            bitmapRect.set(valueX - iconSize / 2f,
                    bottom - textPadding - lineWidth - iconSize - dpToPx(8),
                    valueX - iconSize / 2f + iconSize,
                    bottom - textPadding - lineWidth - iconSize - dpToPx(8) + iconSize
            );
            canvas.drawBitmap(bitmap, null, bitmapRect, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The height mirrors onDraw. It takes twice the space above the top track, then the gap,
        // the line width and 25dp down to the bottom-row labels, then the bottom padding; with no
        // padding that is 159dp.
        int height = getPaddingTop() + textPadding + lineWidth + iconSize + dpToPx(8);
        height *= 2;
        height += textPadding + lineWidth + bottomGap + getPaddingBottom();
        // AT_MOST (wrap_content) takes the default width or the computed height; EXACTLY and
        // UNSPECIFIED keep the size given in the spec.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            measuredWidth = defaultWidth;
            measuredHeight = height;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            measuredWidth = defaultWidth;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            measuredHeight = height;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw lays out against this stored width, which stays 0 until the first size change.
        viewWidth = getWidth();
    }

    public void setmStepDay(int stepDay) {
        this.stepDay = stepDay;
        // postInvalidate can be called from outside the UI thread; the redraw recomputes
        // everything from the new day.
        postInvalidate();
    }

    public void setmStepFirst(int firstStep) {
        this.firstStep = firstStep;
        postInvalidate();
    }

    public void setmStepScore(int stepScore) {
        this.stepScore = stepScore;
        postInvalidate();
    }
}
