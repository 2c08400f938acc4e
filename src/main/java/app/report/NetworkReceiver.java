/*
 * Broadcast receiver that LogAgent.initialize registers for connectivity and locale changes on the
 * ReportClient it belongs to.
 */
package app.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import infoc.serialize.Logger;

final class NetworkReceiver extends BroadcastReceiver {
    final ReportClient manager;

    NetworkReceiver(ReportClient reportClient) {
        super();
        this.manager = reportClient;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.isEmpty covers both a null and an empty action, so such intents are ignored.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // A connectivity change schedules retryTask 20 seconds later, but only when a
                // handler exists and no upload is pending.
                if (this.manager.handler != null && !this.manager.pending) {
                    this.manager.handler.postDelayed(this.manager.retryTask, 20000L);
                }
            } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                Logger.d("本地环境发生变化");
                // A locale change rebuilds the parser's shared data through initData.
                DataParseHandler.getInstance().initData();
            }
        }
    }
}
