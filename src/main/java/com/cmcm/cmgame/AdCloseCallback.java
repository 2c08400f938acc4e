package com.cmcm.cmgame;

/**
 * Told when a full-screen video ad is closed.
 */
public interface AdCloseCallback {
    void onClose();
}
