/*
 * Maps a tab position to the activity's one-based bookkeepingType, so tab 0 sets 1 and tab 1 sets
 * 2. Reselecting a tab changes nothing.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 记账Tab切换监听
 */
class BookkeepingTabSelectListener implements OnTabSelectListener {
    final Activity_Bookkeeping activity;

    BookkeepingTabSelectListener(Activity_Bookkeeping activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.bookkeepingType = (position + 1);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
