/*
 * Forwards broadcasts whose action is "android.bookkeeping.action.mine" to TaskFragment.uiRefresh;
 * intents with any other action are ignored.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineRefreshReceiver extends BroadcastReceiver {
    final TaskFragment owner;

    MineRefreshReceiver(TaskFragment taskFragment) {
        this.owner = taskFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bookkeeping.action.mine".equals(intent.getAction())) {
            this.owner.uiRefresh();
        }
    }
}
