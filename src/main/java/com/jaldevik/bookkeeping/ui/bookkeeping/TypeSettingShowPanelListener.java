/*
 * Advances the settings guide from the drag tip to the add tip by hiding dragBg and showing addBg
 * in the same click.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

/**
 * 关闭拖拽调整的提示，显示类型添加提示
 */
class TypeSettingShowPanelListener implements View.OnClickListener {
    final Activity_TypeSetting activity;

    TypeSettingShowPanelListener(Activity_TypeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dragBg.setVisibility(View.GONE);
        activity.addBg.setVisibility(View.VISIBLE);
    }
}
