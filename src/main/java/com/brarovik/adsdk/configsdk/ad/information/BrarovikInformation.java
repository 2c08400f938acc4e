package com.brarovik.adsdk.configsdk.ad.information;

import android.app.Activity;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikInformationAdListener;
import com.brarovik.adsdk.configsdk.controller.viewcontrol.InformationConfig;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

/**
 * 信息流广告: loadAd walks the ad place with InformationConfig and hands the loaded ad view to the
 * listener. The type picks the layout; 1003 is the image-only one, whose width follows the image
 * height.
 */
public class BrarovikInformation {
    public static final int INFORMATION_ONLY_IMAGE = 1003;

    private String adId;
    private Activity activity;
    private int informationAdType;
    private int onlyImageHeight;
    private BrarovikInformationAdListener listener;
    private InformationConfig informationConfig;
    private boolean isDestroy;

    public BrarovikInformation(Activity activity, String adId, int informationAdType) {
        this.activity = activity;
        this.adId = adId;
        this.informationAdType = informationAdType;
        ADIntent configuration = new ADIntent();
        configuration.setControlId(adId);
        informationConfig = new InformationConfig(configuration);
        informationConfig.setView(this);
    }

    public void setListener(BrarovikInformationAdListener listener) {
        this.listener = listener;
    }

    public BrarovikInformationAdListener getListener() {
        return listener;
    }

    /**
     * Height in px of the image of an image-only ad; 0 leaves the ad full width.
     */
    public void setOnlyImageHeight(int onlyImageHeight) {
        this.onlyImageHeight = onlyImageHeight;
    }

    public int getOnlyImageHeight() {
        return onlyImageHeight;
    }

    public int getInformationAdType() {
        return informationAdType;
    }

    public String getAdId() {
        return adId;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isDestroy() {
        return isDestroy || activity == null || activity.isFinishing();
    }

    public void loadAd() {
        if (informationConfig != null && !isDestroy()) {
            informationConfig.adDestroy();
        }
    }

    public void destroy() {
        listener = null;
        isDestroy = true;
        if (informationConfig != null) {
            informationConfig.destroy();
        }
        informationConfig = null;
    }
}
