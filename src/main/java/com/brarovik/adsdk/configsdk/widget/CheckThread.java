package com.brarovik.adsdk.configsdk.widget;

import android.app.Activity;
import android.os.Handler;

import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;

import org.json.JSONArray;

/**
 * Waits for the config of one ad place: checks SDKUtil once a second and sends what = 1 to the
 * handler as soon as the place has networks. Gives up after MAX_TIMES checks, when stopped, or
 * when the activity finishes.
 */
public class CheckThread extends Thread {
    private static final int MAX_TIMES = 10;
    private static final long INTERVAL = 1000;

    private Handler handler;
    private Activity activity;
    private String adId;
    private volatile boolean isStop;

    public CheckThread(Handler handler, Activity activity, String adId) {
        this.handler = handler;
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void run() {
        for (int i = 0; i < MAX_TIMES && !isStop; i++) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            JSONArray adList = SDKUtil.getInstance().getAdPlace(adId);
            if (adList != null && adList.length() > 0) {
                if (!isStop) {
                    handler.sendEmptyMessage(1);
                }
                return;
            }
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void stopRead() {
        isStop = true;
        interrupt();
    }
}
