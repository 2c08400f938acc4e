/*
 * Item click handler for the amount list. After a repeat-click guard, it clears the current checks
 * and then selects the tapped position on the activity.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

class WithdrawItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Activity_withdraw activity;

    WithdrawItemClickListener(Activity_withdraw activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When notDoubleClick returns true, the click is dropped and the previous selection stays
        // unchanged.
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        // 选中的状态
        activity.clearChecked();
        activity.selectItem(position);
    }
}
