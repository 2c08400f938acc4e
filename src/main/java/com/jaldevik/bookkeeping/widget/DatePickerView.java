/*
 * A vertical wheel picker for a list of strings. The selected item is drawn large at the centre,
 * and the items above and below shrink and fade with their distance from it. A drag moves
 * scrollOffset, and each time it passes half a row the selection steps: selectedIndex changes or,
 * in loop mode, the list rotates so the selection stays in place. On release a Timer task sends a
 * message to handler every 10 ms until a new touch cancels it. Nothing is drawn until the view has
 * been measured.
 */
package com.jaldevik.bookkeeping.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jaldevik.bookkeeping.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    public static final float SPEED = 10;// 滚动速度
    public static final float MARGIN_ALPHA = 2.8f;// 行间距的倍数    
    /* 手指按下的Y坐标，记录滚动开始时，手指触摸位置 */
    private float lastTouchY;
    ScrollTask scrollTask;   /* 是否循环滚动，默认循环 */
    private boolean isLoop = true;
    /**
     * Held as given, not copied; in loop mode rotateUp and rotateDown reorder this same list in
     * place.
     */
    private List<String> items;
    private int selectedIndex;
    private DatePickerSelectListener onSelectListener;
    private Paint selectedPaint;
    private Paint unselectedPaint;
    private float itemSize = 80; // item大小   
    private float itemSpacing = 40; // item间距   
    private float maxAlpha = 255; // 最大透明度   
    private float minAlpha = 120; // 最小透明度   
    float scrollOffset = 0;
    private boolean measured = false;
    private int viewHeight;
    private int viewWidth;
    private boolean canScroll = true;       private Timer timer;
    private Handler handler = new FlingHandler(this);
    private Context context;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void rotateDown() {
        // Moves the last item to the front, so the item just before the selection now sits at
        // selectedIndex.
        if (isLoop) {
            String item = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, item);
        }
    }

    /**
     * 通知选择事件
     */
    final void notifySelect() {
        if (onSelectListener != null) {
            onSelectListener.onSelect(items.get(selectedIndex));
        }
    }

    @Override    public boolean dispatchTouchEvent(MotionEvent event) {
        // While scrolling is disabled the view ignores the whole touch stream, returning false so
        // that other views get it.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按7行计算item大小   
        itemSize = viewHeight / 7f;
        itemSpacing = itemSize / 2.2f;
        measured = true;
        invalidate();
    }

    @Override    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算出滑动偏移量   
                scrollOffset += event.getY() - lastTouchY;
                // At half a row pitch (about 64 px in the 700 px example) the neighbour above
                // becomes the selection. Subtracting a full pitch afterwards keeps the drawn text
                // from jumping.
                if (scrollOffset > MARGIN_ALPHA * itemSpacing / 2f) {
                    if (!isLoop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    } else {
                        if (!isLoop)
                            selectedIndex--;
                        rotateDown();
                        scrollOffset -= MARGIN_ALPHA * itemSpacing;
                    }
                } else if (scrollOffset < -MARGIN_ALPHA * itemSpacing / 2f) {
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    } else {
                        if (!isLoop)
                            selectedIndex++;
                        rotateUp();
                        scrollOffset += MARGIN_ALPHA * itemSpacing;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startScroll();
                break;
        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 设置数据
     */
    public void setData(List<String> items) {
        this.items = items;
        // The initial selection is a quarter of the way down the list; unlike setSelected, this
        // does not rotate the list.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 选择的位置
     */
    public void setOnSelectListener(DatePickerSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 设置选择的item
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (isLoop) {
            // Loop mode rotates until the chosen item sits in the middle: with 10 items and
            // selected 8, distance is -3, so three rotateUp calls bring it to index 5.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateUp();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateDown();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.green));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.ang_CCCCCC));
    }

    /**
     * 向上滚动
     */
    private void rotateUp() {
        if (isLoop) {
            String item = items.get(0);
            items.remove(0);
            items.add(item);
        }
    }

    private void drawItems(Canvas canvas) {
        // computeScale falls from 1 at the centre to 0 at a quarter of the height away, and both
        // text size and alpha follow it: size runs from itemSize down to itemSpacing, and alpha
        // from 255 down to 120.
        float scale = computeScale(viewHeight / 4f, scrollOffset);
        selectedPaint.setTextSize((itemSize - itemSpacing) * scale + itemSpacing);
        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        if (items.size() > 0)
            canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * 按文本选中item
     *
     * @param item 
     */
    public void setSelected(String item) {
        // Only the first item equal to the text is selected; if nothing matches, the selection
        // does not change.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    private void drawItem(Canvas canvas, int rawOffset, int type) {
        // offset is this item's distance from the centre line. In the 700 px example the first
        // neighbour at rest sits 127 px away, giving scale 1 - (127/175)^2 ≈ 0.47, a text size of
        // about 71 and an alpha of about 183.
        float offset = itemSpacing * MARGIN_ALPHA * rawOffset + type * scrollOffset;
        float scale = computeScale(viewHeight / 4f, offset);
        unselectedPaint.setTextSize((itemSize - itemSpacing) * scale + itemSpacing);
        unselectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        // Items above use type -1 and items below use 1, so every y position shifts by the same
        // scrollOffset as the selected item.
        float y = (float) (viewHeight / 2.0 + type * offset);
        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * rawOffset),
                (float) (viewWidth / 2.0), baseline, unselectedPaint);
    }

    /**
     * Y = 1 - X^2
     */
    private float computeScale(float base, float x) {
        float y = (float) (1 - Math.pow((x / base), 2));
        y = y < 0 ? 0 : y;
        return y;
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            // A new touch stops any settle in progress, so the finger takes over from the current
            // offset.
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startScroll() {
        // A drag that ends exactly on a row needs no settling, and the tiny remainder is cleared.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // The task runs on the Timer's background thread and only posts messages; the work done on
        // each tick belongs to handler.
        timer.schedule(scrollTask, 0, 10);
    }

    // 动画作用类   
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface DatePickerSelectListener {
        void onSelect(String text);
    }      

}
