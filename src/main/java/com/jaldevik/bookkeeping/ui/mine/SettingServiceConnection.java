/*
 * Gives Activity_Setting its AppService once binding completes, by casting the binder to
 * AppService.ServiceBinder and calling getService. A disconnect does nothing, so appService keeps
 * the last instance.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaldevik.bookkeeping.start.AppService;

class SettingServiceConnection implements ServiceConnection {
    final Activity_Setting activity;

    SettingServiceConnection(Activity_Setting activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.appService = ((AppService.ServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
