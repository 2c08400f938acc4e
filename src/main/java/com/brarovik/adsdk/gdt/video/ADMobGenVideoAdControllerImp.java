package com.brarovik.adsdk.gdt.video;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.configsdk.entity.IADMobGenVideoAdController;
import com.brarovik.adsdk.gdt.listener.VideoLoadListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Loads a GDT reward video; its events reach the listener through VideoLoadListener, and showAd
 * plays it once loaded.
 */
public class ADMobGenVideoAdControllerImp implements IADMobGenVideoAdController {
    private RewardVideoAD rewardVideoAD;
    private boolean isLoad = false;

    @Override
    public boolean loadAd(BrarovikVideoView view, ADIntent configuration, AdVideoSlot adVideoSlot, boolean isTest, BrarovikVideoAdListener listener) {
        if (view == null || view.isDestroy() || configuration == null) {
            return false;
        }
        isLoad = false;
        // The listener is made before the ad it reports for, so it is given no ad.
        rewardVideoAD = new RewardVideoAD(view.getActivity(), configuration.getAppId(), configuration.getAdPlaceId(), new VideoLoadListener(listener, null, configuration) {
            @Override
            public void onADLoad() {
                isLoad = true;
                super.onADLoad();
            }
        });
        rewardVideoAD.loadAD();
        return true;
    }

    @Override
    public boolean isReady() {
        return rewardVideoAD != null && isLoad;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void showAd() {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void destroyAd() {
        rewardVideoAD = null;
    }
}
