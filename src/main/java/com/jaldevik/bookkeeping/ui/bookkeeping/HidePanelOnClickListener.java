/*
 * Sets the activity's carryOutBg to GONE, which also removes its layout space;
 * ShowPanelOnClickListener makes the same view visible.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

/**
 * 点击后隐藏完成面板
 */
class HidePanelOnClickListener implements View.OnClickListener {
    final Activity_Bookkeeping activity;

    HidePanelOnClickListener(Activity_Bookkeeping activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.carryOutBg.setVisibility(View.GONE);
    }
}
