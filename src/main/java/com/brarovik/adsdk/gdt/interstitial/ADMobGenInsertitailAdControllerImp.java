/*
 * Loads a GDT unified interstitial for a BrarovikInsertView, shows it as soon as it arrives and
 * maps its callbacks onto a BrarovikInsertitailAdListener. One UnifiedInterstitialAD is held in a
 * field. loadAd closes and destroys any previous instance, builds a new one from the
 * configuration's app and placement ids, applies the video options and starts loading. destroyAd
 * releases the current instance, and the receive callback reads the same field to show it.
 */
package com.brarovik.adsdk.gdt.interstitial;

import com.brarovik.adsdk.configsdk.ad.insert.BrarovikInsertView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInsertitailAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenInsertitailAdController;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class ADMobGenInsertitailAdControllerImp implements IADMobGenInsertitailAdController {
    /**
     * Read and written by loadAd, destroyAd, setVideoOption and the anonymous listener; it is null
     * when no ad is held.
     */
    private UnifiedInterstitialAD iad;

    public ADMobGenInsertitailAdControllerImp() {
    }

    /**
     * Writes straight to iad, so it must run after iad is assigned. loadAd calls it just before
     * loadAD so the options apply to that request.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        VideoOption videoOption = builder.setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(0);
        iad.setMaxVideoDuration(0);
        iad.setVideoPlayPolicy(1);
    }

    @Override
    public void destroyAd() {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
    }

    @Override
    public boolean loadAd(BrarovikInsertView ad, ADIntent configuration, boolean preloadAd, BrarovikInsertitailAdListener listener) {
        // Invalid input returns false before any ad already held is released.
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        // Performs the same teardown as destroyAd, so each load starts from a fresh instance.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        // The callbacks use the listener argument without null checks, so callers must pass a
        // listener.
        iad = new UnifiedInterstitialAD(ad.getActivity(), configuration.getAppId(), configuration.getAdPlaceId(), new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                listener.onADFailed(adError.getErrorMsg());
            }

            // Receiving the ad shows it at once, so a successful load is also a display. For video
            // ads, a media listener whose handlers do nothing is then attached.
            @Override
            public void onADReceive() {
                listener.onADReceiv();
                if (iad != null) {
                    iad.show();
                }
                // pattern type 2 is a video ad
                if (iad.getAdPatternType() == 2) {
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
                }

            }

            @Override
            public void onADExposure() {
                listener.onADExposure();
            }

            @Override
            public void onADClicked() {
                listener.onADClick();
            }

            @Override
            public void onADClosed() {
                listener.onAdClose();
            }

            @Override
            public void onADLeftApplication() {
                listener.onADLeftApplication();
            }

            @Override
            public void onADOpened() {
                listener.onADOpen();
            }

            @Override
            public void onVideoCached() {

            }

        });

        if (iad != null) {
            setVideoOption();
            iad.loadAD();
        }
        // True only means the request was started, and the outcome arrives through the listener.
        return true;
    }
}
