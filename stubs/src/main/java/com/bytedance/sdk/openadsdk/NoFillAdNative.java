// Part of the Pangle SDK stand-in (a service not served here): the ad loader TTAdManager makes. The
// network can't be reached here, so no request ever fills: every load answers onError with the
// no-ad code later on the main thread, as the SDK does when nothing fills.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoFillAdNative implements TTAdNative {
    static final int NO_AD = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void noAd(final AdSlot adSlot, final Answer answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer.onError(NO_AD, "no ad for " + (adSlot == null ? null : adSlot.getCodeId()));
            }
        });
    }

    private interface Answer {
        void onError(int code, String message);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        noAd(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
        noAd(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, final NativeAdListener listener) {
        noAd(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        noAd(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        noAd(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
        noAd(adSlot, new Answer() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
