package com.brarovik.adsdk.gdt.video;

import android.app.Activity;
import android.content.Context;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenFullVideoAdController;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Loads a GDT full-screen video (an interstitial loaded full screen); showAd plays it once it is
 * cached. GDT reports no skip.
 */
public class FullVideoAdControllerImp implements IADMobGenFullVideoAdController {
    private UnifiedInterstitialAD iad;

    @Override
    public boolean loadAd(BrarovikFullVideoView view, ADIntent configuration, int orientation, boolean isTest, final BrarovikVideoFullAdListener listener) {
        if (view == null || view.isDestroy() || configuration == null) {
            return false;
        }
        // The view is made with the host activity, so its context is that activity.
        iad = new UnifiedInterstitialAD((Activity) view.getContext(), configuration.getAppId(), configuration.getAdPlaceId(), new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                listener.onError(adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {
                listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onADClosed() {
                listener.onAdClose();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onVideoCached() {
                listener.onFullScreenVideoCached();
            }
        });
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long duration) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError(AdError error) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });
        iad.loadFullScreenAD();
        return true;
    }

    @Override
    public void showAd(Context context) {
        if (iad != null) {
            iad.showFullScreenAD((Activity) context);
        }
    }

    @Override
    public void destroyAd() {
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
    }
}
