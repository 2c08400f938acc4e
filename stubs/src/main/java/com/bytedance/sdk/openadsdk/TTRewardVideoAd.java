// Stand-in for the Pangle SDK's reward video ad (a service not served here), written from this
// project's calls: only its interaction callbacks are named by the code.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
