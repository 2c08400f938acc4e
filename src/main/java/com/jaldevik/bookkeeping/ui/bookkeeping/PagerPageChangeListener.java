/*
 * Keeps the page indicator under the category grid in step with the grid's layout manager. Page
 * selections move the indicator, and page count changes update pageCount and the number of
 * circles.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.jaldevik.bookkeeping.widget.pageview.PagerGridLayoutManager;

/**
 * 分类页码发生变化时的回调
 */
class PagerPageChangeListener implements PagerGridLayoutManager.PageListener {
    final BookkeepingFragment fragment;

    PagerPageChangeListener(BookkeepingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // Both callbacks skip the indicator until it exists, but onPageSizeChanged still records
        // pageCount.
        if (fragment.magicIndicator != null) {
            fragment.magicIndicator.onPageSelected(pageIndex);
            fragment.magicIndicator.getNavigator().notifyDataSetChanged();
        }
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
        fragment.pageCount = pageSize;
        if (fragment.circleNavigator != null) {
            fragment.circleNavigator.setCircleCount(pageSize);
        }
    }
}
