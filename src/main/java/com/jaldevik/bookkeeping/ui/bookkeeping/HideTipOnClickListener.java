/*
 * Sets the activity's dropDownBg to GONE, so the overlay stops drawing and no longer takes layout
 * space.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

/**
 * 点击后隐藏下拉提示层
 */
class HideTipOnClickListener implements View.OnClickListener {
    final Activity_Bookkeeping activity;

    HideTipOnClickListener(Activity_Bookkeeping activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dropDownBg.setVisibility(View.GONE);
    }
}
