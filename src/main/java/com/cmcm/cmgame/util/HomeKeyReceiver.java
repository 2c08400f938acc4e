/*
 * Turns the system's close-system-dialogs broadcast into a home-key callback. register subscribes
 * an inner BroadcastReceiver on the given context, and each broadcast is routed to dispatchIntent.
 * Only a reason extra of "homekey" reaches the listener set through setListener. Call unregister
 * only after register, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.cmcm.cmgame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyReceiver {

    private Context context;
    private SystemDialogReceiver receiver;
    private HomeKeyListener listener;

    public HomeKeyReceiver(Context context) {
        this.context = context;
        receiver = new SystemDialogReceiver();
    }

    /**
     * 注册广播接收器
     */
    public void register() {
        if (context != null) {
            // 注册广播接收器，接收系统主动关闭对话框事件的广播
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 反注册广播接收器
     */
    public void unregister() {
        if (context != null) {
            // Uses the same receiver instance that register used; Android matches receivers by
            // instance.
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 分发Intent
     *
     * @param intent 系统主动关闭对话框事件的广播
     */
    private void dispatchIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // 获取关闭系统对话框的原因，对按下Home键造成的关闭事件进行回调处理
        String reason = intent.getStringExtra("reason");
        // The listener is read at dispatch time, so setListener may be called before or after
        // register; with no listener the event is dropped.
        if ("homekey".equals(reason) && listener != null) {
            listener.onHomeKey();
        }
    }


    /**
     * 内部类，监听系统Home键
     *
     */
    private class SystemDialogReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread by default and delegates to the enclosing instance, so it always
         * sees the current listener.
         */
        public void onReceive(Context context, Intent intent) {
            dispatchIntent(intent);
        }

    }

    /**
     * 监听应用内部使用的Home键的监听器
     *
     */
    public interface HomeKeyListener {
        void onHomeKey();
    }

    /**
     * 设置应用内部使用的Home键的监听器
     *
     * @param listener
     */
    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

}
