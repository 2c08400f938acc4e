/*
 * Reloads the search activity's bill list whenever it receives an intent with the action
 * "android.bookkeeping.action.detail", and ignores intents with any other action.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DetailBroadcastReceiver extends BroadcastReceiver {
    final Activity_Search searchActivity;

    DetailBroadcastReceiver(Activity_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bookkeeping.action.detail".equals(intent.getAction())) {
            searchActivity.loadBills();
        }
    }
}
