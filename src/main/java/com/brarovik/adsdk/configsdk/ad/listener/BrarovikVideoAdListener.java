package com.brarovik.adsdk.configsdk.ad.listener;

import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;

/**
 * Callbacks of a reward video ad.
 */
public interface BrarovikVideoAdListener {

    void onAdFailed(String msg);

    void onAdClose();

    void onAdShow();

    void onAdClick();

    void playCompletion();

    void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
