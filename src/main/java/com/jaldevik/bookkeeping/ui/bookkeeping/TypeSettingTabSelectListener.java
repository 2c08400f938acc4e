/*
 * Turns the zero-based tab position into the one-based bookType that
 * DuplicateCategoryCheckCallback reads: tab 0 gives 1 and tab 1 gives 2.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 开支/收入 Tab切换监听
 */
class TypeSettingTabSelectListener implements OnTabSelectListener {
    final Activity_TypeSetting activity;

    TypeSettingTabSelectListener(Activity_TypeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.bookType = (position + 1);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
