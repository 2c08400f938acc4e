/*
 * Sets the settings activity's addBg to GONE; TypeSettingShowPanelListener is what makes it
 * visible.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

/**
 * 点击后隐藏类型添加提示
 */
class TypeSettingHideTipListener implements View.OnClickListener {
    final Activity_TypeSetting activity;

    TypeSettingHideTipListener(Activity_TypeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addBg.setVisibility(View.GONE);
    }
}
