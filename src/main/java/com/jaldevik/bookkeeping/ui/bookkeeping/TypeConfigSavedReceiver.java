/*
 * Refreshes both bookkeeping fragments when the configuration-saved action arrives, so the
 * category grids pick up edits from the type settings screen. Any other action is ignored.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 分类配置保存后的广播接收
 */
class TypeConfigSavedReceiver extends BroadcastReceiver {
    final Activity_Bookkeeping activity;

    TypeConfigSavedReceiver(Activity_Bookkeeping activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both fragments are refreshed, and entries 0 and 1 must both be BookkeepingFragment
        // instances for the casts to succeed.
        if ("android.bookkeeping.action.save_type_config".equals(action)) {
            ((BookkeepingFragment) activity.fragments.get(0)).uiRefresh();
            ((BookkeepingFragment) activity.fragments.get(1)).uiRefresh();
        }
    }
}
