/*
 * Draws a chart highlight marker as a rounded, semi-transparent bubble with a small arrow pointing
 * at the highlighted point, behind the text set in refreshContent. getOffsetForDrawingAtPoint
 * decides where the bubble sits: below the point when the point is within one bubble height plus
 * ARROW_SIZE of the top, above it otherwise. It also aligns the bubble right, centred or left on
 * the point according to x. draw repeats the same tests to put the arrow on the matching edge, so
 * the conditions in both methods must stay in step.
 */
package com.jaldevik.bookkeeping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 自定义MarkView
 */

public class XYMarkerView extends MarkerView {
    /**
     * Arrow length in pixels. Field initializers run after the MarkerView constructor, so
     * getResources() already has a context here.
     */
    public int ARROW_SIZE = dpToPx(10);
    /**
     * Radius of the rounded bubble corners, in pixels.
     */
    public int radian_size = dpToPx(5);

    /**
     * Converts dp to pixels and truncates: at density 2.75, 10 dp gives 27.5, stored as 27.
     */
    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private TextView contentText;
    private String unitPrefix;

    public XYMarkerView(Context context, String unitPrefix) {
        super(context, R.layout.marker_view);
        contentText = (TextView) findViewById(R.id.tvContent);
        this.unitPrefix = unitPrefix;
    }

    /**
     * The path is built in marker-local coordinates from (0,0) to (width, height), then shifted by
     * the same offset plus point used to translate the content, so the bubble and the text line
     * up.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        Paint mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(5);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setColor(Color.parseColor("#AA000000"));
        Paint mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.parseColor("#AA00C2C7"));
        Path p;
        MPPointF offset;
        ViewGroup viewGroup = getChartView();
        float Markview_width = getWidth();
        float Markview_height = getHeight();
        /**
         *  当前的X+MarkView的宽度  ，    y+MarkView的高度
         *            |                            |
         *     | | | | | | | | | | | | | | | |--------------------------|
         *     |                                 |                          |
         *     |                                 |                          |
         *     |                                 |                          |
         *     |         ------------------|     |                          |
         *     |                                 |--------------------------|
         *     |                                 |
         *     | | | | | | | | | | | | | | |
         */
        offset = getOffsetForDrawingAtPoint(posX, posY);
        // Saving here and restoring at the end keeps the translate below from leaking into later
        // chart drawing.
        int saveId = canvas.save();
        Path path = new Path();
        /*
         * 上方
         */
        if (posY <= Markview_height + ARROW_SIZE) {
            // Point near the top, so the bubble sits below it and the arrow goes on the top edge.
            // The tip is at -ARROW_SIZE + 10; with ARROW_SIZE 27 that is 17 px above the bubble.
            p = new Path();
            p.moveTo(0, 0 + radian_size);
            // Right-aligned bubble: the arrow takes the place of the top-right corner, which stays
            // square.
            if (posX > viewGroup.getWidth() - Markview_width) {
                p.quadTo(0, 0, 0 + radian_size, 0);
                p.lineTo(Markview_width - ARROW_SIZE, 0);
                p.lineTo(Markview_width, -ARROW_SIZE + 10);
                p.lineTo(Markview_width, 0);
            } else if (posX > Markview_width / 2f) {
                // Centred bubble: the arrow sits in the middle of the top edge, and both top
                // corners are rounded.
                p.quadTo(0, 0, 0 + radian_size, 0);
                p.lineTo(Markview_width / 2f - ARROW_SIZE / 2, 0);
                p.lineTo(Markview_width / 2f, -ARROW_SIZE + 10);
                p.lineTo(Markview_width / 2f + ARROW_SIZE / 2, 0);
                p.lineTo(Markview_width + 0f - radian_size, 0);
                p.quadTo(Markview_width + 0f, 0, Markview_width + 0f, 0 + radian_size);
            } else {
                // Left-aligned bubble: the arrow rises straight from the left edge, so the
                // top-left corner stays square.
                p.lineTo(0, -ARROW_SIZE + 10);
                p.lineTo(0 + ARROW_SIZE, 0);
                p.lineTo(Markview_width + 0f - radian_size, 0);
                p.quadTo(Markview_width + 0f, 0, Markview_width + 0f, 0 + radian_size);
            }
            p.lineTo(Markview_width + 0f, Markview_height + 0f - radian_size);
            p.quadTo(Markview_width + 0f, Markview_height + 0f, Markview_width + 0f - radian_size, Markview_height + 0f);
            p.lineTo(0 + radian_size, Markview_height + 0f);
            p.quadTo(0, Markview_height + 0f, 0, Markview_height + 0f - radian_size);
            p.lineTo(0, 0 + radian_size);
            p.offset(offset.x + posX, offset.y + posY);
            /*
             * 下方
             */
        } else {
            // Bubble above the point: both top corners are rounded and the arrow points down from
            // the bottom edge, on the side chosen by the same x tests.
            p = new Path();
            p.moveTo(0, 0 + radian_size);
            p.quadTo(0, 0, 0 + radian_size, 0);
            p.lineTo(Markview_width + 0f - radian_size, 0);
            p.quadTo(Markview_width + 0f, 0, Markview_width + 0f, 0 + radian_size);
            if (posX > viewGroup.getWidth() - Markview_width) {
                p.lineTo(Markview_width + 0f, Markview_height + 0f);
                p.lineTo(Markview_width, Markview_height + ARROW_SIZE - 10);
                p.lineTo(Markview_width - ARROW_SIZE, Markview_height + 0f);
                p.lineTo(0 + radian_size, Markview_height + 0f);
                p.quadTo(0, Markview_height + 0f, 0, Markview_height - radian_size);
            } else if (posX > Markview_width / 2f) {
                p.lineTo(Markview_width + 0f, Markview_height + 0f - radian_size);
                p.quadTo(Markview_width + 0f, Markview_height + 0f, Markview_width - radian_size, Markview_height + 0f);
                p.lineTo(ARROW_SIZE / 2 + Markview_width / 2f, Markview_height + 0f);
                p.lineTo(Markview_width / 2f, Markview_height + ARROW_SIZE - 10);
                p.lineTo(Markview_width / 2f - ARROW_SIZE / 2, Markview_height + 0f);
                p.lineTo(0 + radian_size, Markview_height + 0f);
                p.quadTo(0, Markview_height + 0f, 0, Markview_height + 0f - radian_size);
            } else {
                p.lineTo(Markview_width + 0f, Markview_height + 0f - radian_size);
                p.quadTo(Markview_width + 0f, Markview_height + 0f, Markview_width - radian_size, Markview_height + 0f);
                p.lineTo(0 + ARROW_SIZE, Markview_height + 0f);
                p.lineTo(0, Markview_height + ARROW_SIZE - 10);
                p.lineTo(0, Markview_height + 0f);
            }
            p.lineTo(0, 0 + radian_size);
            p.offset(offset.x + posX, offset.y + posY);
        }
        // The background is drawn before the content so the text sits on top of it.
        canvas.drawPath(p, mBgPaint);
        canvas.translate(posX + offset.x, posY + offset.y);
        // The single-argument View.draw renders the marker's inflated layout at the translated
        // origin; it is not a recursive call to this method.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        ViewGroup viewGroup = getChartView();
        float Markview_width = getWidth();
        float Markview_height = getHeight();
        // Same vertical test as in draw. With height 60 and ARROW_SIZE 27, posY 80 gives offset.y
        // 27 (below the point). posY 200 gives -92, which places the bubble from 108 to 168.
        if (posY <= Markview_height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -Markview_height - ARROW_SIZE - 5;
        }
        // For a chart 1000 wide and a marker 200 wide, posX 900 gives -200, posX 500 gives -100
        // and posX 50 gives 0.
        if (posX > viewGroup.getWidth() - Markview_width) {
            offset.x = -Markview_width;
        } else {
            offset.x = 0;
            if (posX > Markview_width / 2f) {
                offset.x = -Markview_width / 2f;
            }
        }
        return offset;
    }

    // called every time the MarkerView is redrawn, updates the displayed content
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A Y of exactly 0 shows a fixed placeholder message instead of a formatted amount.
        if (e.getY() == 0) {
            contentText.setText("暂无费用");
        } else {
            contentText.setText(unitPrefix + AppUtils.fmtMicrometer(e.getY()));
        }
        // super measures and lays out the marker, so calling it after setText lets getWidth and
        // getHeight in draw reflect the new text.
        super.refreshContent(e, highlight);
    }
}
