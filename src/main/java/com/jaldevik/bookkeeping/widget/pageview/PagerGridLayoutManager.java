package com.jaldevik.bookkeeping.widget.pageview;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页网格布局：每页 columns 列 x rows 行，各页按 orientation 排列（HORIZONTAL 左右翻页）。
 * 条目在页内按行从左到右排列，大小由 RecyclerView 的可用宽高平分得到。
 * 与 PagerSnapHelper 一起使用，松手后停在整页上；页数和当前页通过 PageListener 通知。
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    final int columns;
    final int rows;
    final int orientation;
    final int onePageSize;

    // 当前滚动的距离
    int offsetX;
    int offsetY;

    private int itemWidth;
    private int itemHeight;

    private int pageCount = -1;
    private int pageIndex = -1;
    // 拖动开始时所在的页，不允许连续滚动时拖动范围限制在它的前后一页内
    private int dragStartPage = -1;
    // 没有已布局的位置时 scrollToPosition 先记下，等下次布局再跳转
    private int pendingPage = -1;

    boolean allowContinuousScroll = true;

    private PageListener pageListener;

    /**
     * @param columns     每页列数
     * @param rows        每页行数
     * @param orientation HORIZONTAL 左右翻页，VERTICAL 上下翻页
     */
    public PagerGridLayoutManager(int columns, int rows, int orientation) {
        this.columns = columns;
        this.rows = rows;
        this.orientation = orientation;
        this.onePageSize = columns * rows;
    }

    public interface PageListener {
        /**
         * 页数变化
         */
        void onPageSizeChanged(int pageSize);

        /**
         * 选中的页变化；只在至少有一页时调用
         */
        void onPageSelect(int pageIndex);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * false 时一次拖动最多翻到相邻的一页
     */
    public void setAllowContinuousScroll(boolean allowContinuousScroll) {
        this.allowContinuousScroll = allowContinuousScroll;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 一页在滚动方向上的长度
     */
    int getPageSpan() {
        return orientation == HORIZONTAL ? getPageWidth() : getPageHeight();
    }

    int getScrollOffset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    int getPageCount() {
        return Math.max(pageCount, 0);
    }

    /**
     * 离当前滚动位置最近的页
     */
    int findNearestPage() {
        int span = getPageSpan();
        if (span <= 0) return 0;
        return (getScrollOffset() + span / 2) / span;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) return;
        int itemCount = getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            offsetY = 0;
            updatePageInfo(0);
            return;
        }
        itemWidth = getPageWidth() / columns;
        itemHeight = getPageHeight() / rows;
        int count = (itemCount + onePageSize - 1) / onePageSize;
        if (pendingPage >= 0) {
            setOffset(Math.min(pendingPage, count - 1) * getPageSpan());
            pendingPage = -1;
        }
        // 数据减少后不能停在已不存在的页上
        setOffset(Math.min(getScrollOffset(), (count - 1) * getPageSpan()));
        fill(recycler);
        updatePageInfo(count);
    }

    private void setOffset(int offset) {
        if (orientation == HORIZONTAL) {
            offsetX = offset;
        } else {
            offsetY = offset;
        }
    }

    /**
     * 放置和当前可见区域相交的页上的条目，其余的回收
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int span = getPageSpan();
        int itemCount = getItemCount();
        if (span > 0) {
            int firstPage = getScrollOffset() / span;
            int start = firstPage * onePageSize;
            int end = Math.min(itemCount, (firstPage + 2) * onePageSize);
            Rect decor = new Rect();
            for (int i = start; i < end; i++) {
                int page = i / onePageSize;
                int inPage = i % onePageSize;
                int left = getPaddingLeft() + (inPage % columns) * itemWidth;
                int top = getPaddingTop() + (inPage / columns) * itemHeight;
                if (orientation == HORIZONTAL) {
                    left += page * span - offsetX;
                } else {
                    top += page * span - offsetY;
                }
                if (left + itemWidth <= 0 || left >= getWidth() || top + itemHeight <= 0 || top >= getHeight()) {
                    continue;
                }
                View view = recycler.getViewForPosition(i);
                addView(view);
                calculateItemDecorationsForChild(view, decor);
                view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - decor.left - decor.right), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - decor.top - decor.bottom), View.MeasureSpec.EXACTLY));
                layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void updatePageInfo(int count) {
        if (count != pageCount) {
            pageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
        if (count == 0) {
            pageIndex = -1;
            return;
        }
        int index = Math.min(findNearestPage(), count - 1);
        if (index != pageIndex) {
            pageIndex = index;
            if (pageListener != null) {
                pageListener.onPageSelect(index);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int span = getPageSpan();
        if (getChildCount() == 0 || delta == 0 || span <= 0) return 0;
        int min = 0;
        int max = Math.max(0, (getPageCount() - 1) * span);
        if (!allowContinuousScroll && dragStartPage >= 0) {
            min = Math.max(min, (dragStartPage - 1) * span);
            max = Math.min(max, (dragStartPage + 1) * span);
        }
        int old = getScrollOffset();
        int target = Math.max(min, Math.min(max, old + delta));
        setOffset(target);
        fill(recycler);
        updatePageInfo(getPageCount());
        return target - old;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (dragStartPage < 0) dragStartPage = findNearestPage();
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dragStartPage = -1;
        }
    }

    /**
     * 跳到 position 所在的页
     */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0) return;
        pendingPage = position / onePageSize;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The page's first item goes to the start edge, so the scroll stops on the page.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position / onePageSize * onePageSize);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int target = targetPosition / onePageSize * getPageSpan();
        int direction = Integer.signum(target - getScrollOffset());
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
