// Stand-in for the GDT SDK's banner view (a service not served here), written from this project's
// calls. The network can't be reached here, so it never has an ad: loadAD answers onNoAD later on
// the main thread and the view stays empty; destroy drops an answer not yet given.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedBannerADListener listener;
    private int refresh;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(5004, "no ad for " + posId));
                }
            }
        });
    }

    /**
     * Seconds between two banners; 0 shows one banner only.
     */
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
