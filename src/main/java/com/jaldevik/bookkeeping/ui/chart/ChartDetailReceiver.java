/*
 * Forwards the bookkeeping detail broadcast to Activity_Chart so that its fragments refresh; any
 * other action is ignored.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChartDetailReceiver extends BroadcastReceiver {
    final Activity_Chart activity;

    ChartDetailReceiver(Activity_Chart activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bookkeeping.action.detail".equals(intent.getAction())) {
            activity.uiRefresh();
        }

    }
}
