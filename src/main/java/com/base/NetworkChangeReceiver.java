/*
 * Turns connectivity broadcasts into callbacks on the owning BaseActivity by checking the Wi-Fi
 * and mobile NetworkInfo. It shares the activity's netConnected flag to tell a reconnect apart
 * from an ordinary change.
 */
package com.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    NetworkChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {

        } else {
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo == null || mobileInfo == null) {

            } else {
                // When both networks are down, netConnected becomes false and onNetBreakUp fires
                // again on every such broadcast.
                if (!networkInfo.isConnected() && !mobileInfo.isConnected()) {
                    activity.netConnected = false;
                    activity.onNetBreakUp();
                } else {
                    // With any connection up, the callbacks fire in a fixed order: onNetChange
                    // every time, then onNetReConnected only on the first broadcast after a break,
                    // then the Wi-Fi and mobile hooks, where both may fire. For example, a break
                    // followed by Wi-Fi coming up gives onNetChange, onNetReConnected and then
                    // onNetReWifiNet.
                    activity.onNetChange();
                    if (!activity.netConnected) {
                        activity.netConnected = true;
                        activity.onNetReConnected();
                    }
                    if (networkInfo.isConnected()) {
                        activity.onNetReWifiNet();
                    }
                    if (mobileInfo.isConnected()) {
                        activity.onNetReMobileNet();
                    }
                }
            }
        }
    }

}
