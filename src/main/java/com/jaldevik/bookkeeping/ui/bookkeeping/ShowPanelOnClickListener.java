/*
 * Swaps two overlays on the activity in one click. If the expenditure fragment exists, it also
 * runs that fragment's item handler for position 0, as if that cell had been tapped.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

/**
 * 隐藏类型选择层，显示完成面板，并默认选中第一个分类
 */
class ShowPanelOnClickListener implements View.OnClickListener {
    final Activity_Bookkeeping activity;

    ShowPanelOnClickListener(Activity_Bookkeeping activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.chooseTypeBg.setVisibility(View.GONE);
        activity.carryOutBg.setVisibility(View.VISIBLE);
        // The null check lets a click that comes before the fragment exists still switch the
        // overlays.
        if (activity.expenditureFragment != null) {
            activity.expenditureFragment.onItemClickListener(0);
        }
    }
}
