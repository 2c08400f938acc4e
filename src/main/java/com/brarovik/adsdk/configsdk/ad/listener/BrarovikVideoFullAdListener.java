package com.brarovik.adsdk.configsdk.ad.listener;

/**
 * Callbacks of a full-screen video ad.
 */
public interface BrarovikVideoFullAdListener {

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    void onFullScreenVideoCached();

    void onError(String msg);
}
