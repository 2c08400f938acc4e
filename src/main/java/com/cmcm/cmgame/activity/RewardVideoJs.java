package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

/**
 * The "RewardVideo" object of a game page: asks the game screen for a video ad. The page hears
 * the outcome through its own function onRewardVideoClose(shown), shown false when no ad could
 * play.
 */
public class RewardVideoJs {

    final H5GameActivity activity;

    public RewardVideoJs(H5GameActivity activity) {
        this.activity = activity;
    }

    public class RewardVideoJsInterface {

        @JavascriptInterface
        public void startRewardVideo() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showRewardVideo();
                }
            });
        }
    }
}
