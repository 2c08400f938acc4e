/*
 * Adapts the legacy GDT BannerADListener interface to a BrarovikBannerAdListener. Each forwarded
 * callback checks the listener for null first, so a null listener turns those events into no-ops.
 */
package com.brarovik.adsdk.gdt.listener;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Forwards legacy GDT banner events to the brarovik listener; events without a counterpart are
 * ignored.
 */
public class GDTBannerADListener implements BannerADListener {

    /**
     * Both constructors set this field, and it may be null.
     */
    private final BrarovikBannerAdListener listener;
    private IADMobGenAd ad;
    private ADIntent configuration;

    public GDTBannerADListener(BrarovikBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only the error message text is passed on, not the error code.
        if (listener != null) listener.onADFailed(adError.getErrorMsg());
    }

    @Override
    public void onADReceiv() {
        if (listener != null) listener.onADReceiv();
    }

    @Override
    public void onADExposure() {
        if (listener != null) listener.onADExposure();
    }

    @Override
    public void onADClosed() {
        if (listener != null) listener.onAdClose();
    }

    @Override
    public void onADClicked() {
        if (listener != null) listener.onADClick();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    /**
     * This constructor also stores the configuration and the ad, while the one-argument
     * constructor leaves both fields null.
     */
    public GDTBannerADListener(BrarovikBannerAdListener listener, ADIntent con, IADMobGenAd ad){
        this.listener = listener;
        this.ad = ad;
        this.configuration = con;
    }
}
