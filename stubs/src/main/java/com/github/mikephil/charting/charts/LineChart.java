// Stand-in for MPAndroidChart's LineChart (library not served), written from this project's calls:
// keeps its axes, data and settings, and draws each series as a plain polyline over the axis
// range with the x axis line beneath.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return drawBorders;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1f);
            canvas.drawLine(left, top + height, left + width, top + height, paint);
        }
        LineData data = getData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            float minX = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : entries.get(0).getX();
            float maxX = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : entries.get(entries.size() - 1).getX();
            float minY = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : 0f;
            float maxY = axisLeft.getAxisMaximum();
            if (!axisLeft.isAxisMaxCustom()) {
                for (Entry e : entries) {
                    maxY = Math.max(maxY, e.getY());
                }
            }
            float rangeX = maxX > minX ? maxX - minX : 1f;
            float rangeY = maxY > minY ? maxY - minY : 1f;
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(Math.max(1f, set.getLineWidth()));
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + (e.getX() - minX) / rangeX * width;
                float y = top + height - (e.getY() - minY) / rangeY * height;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
