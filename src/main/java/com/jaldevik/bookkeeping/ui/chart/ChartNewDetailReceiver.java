/*
 * Forwards the bookkeeping detail broadcast to Activity_Chart_new by calling its uiRefresh; any
 * other action is ignored.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChartNewDetailReceiver extends BroadcastReceiver {
    final Activity_Chart_new activity;

    ChartNewDetailReceiver(Activity_Chart_new activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bookkeeping.action.detail".equals(intent.getAction())){
            activity.uiRefresh();
        }

    }
}
