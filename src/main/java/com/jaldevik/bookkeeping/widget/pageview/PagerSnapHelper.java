package com.jaldevik.bookkeeping.widget.pageview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 配合 PagerGridLayoutManager 按整页对齐：松手后滚到最近的一页，快速滑动时翻到前一页或后一页。
 */
public class PagerSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            int page = manager.getPosition(targetView) / manager.onePageSize;
            int distance = page * manager.getPageSpan() - manager.getScrollOffset();
            if (manager.orientation == PagerGridLayoutManager.HORIZONTAL) {
                out[0] = distance;
            } else {
                out[1] = distance;
            }
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            return manager.findViewByPosition(manager.findNearestPage() * manager.onePageSize);
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int span = manager.getPageSpan();
        int pageCount = manager.getPageCount();
        if (span <= 0 || pageCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.orientation == PagerGridLayoutManager.HORIZONTAL ? velocityX : velocityY;
        int offset = manager.getScrollOffset();
        int page;
        if (velocity > 0) {
            // 向后翻：当前所在页的下一页
            page = offset / span + 1;
        } else {
            // 向前翻：当前位置前面的那一页
            page = (offset + span - 1) / span - 1;
        }
        page = Math.max(0, Math.min(pageCount - 1, page));
        return page * manager.onePageSize;
    }
}
