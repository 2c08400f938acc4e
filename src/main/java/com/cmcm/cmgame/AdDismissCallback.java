package com.cmcm.cmgame;

/**
 * Told when an interstitial ad is dismissed.
 */
public interface AdDismissCallback {
    void onDismiss();
}
