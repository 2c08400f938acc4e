// Stand-in for the GDT SDK's reward video ad (a service not served here), written from this
// project's calls. The network can't be reached here, so it never has an ad: loadAD answers onError
// later on the main thread, and showAD has nothing to show.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AdError(5004, "no ad for " + posId));
                }
            }
        });
    }

    public void showAD() {
    }
}
