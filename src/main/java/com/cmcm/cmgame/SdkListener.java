package com.cmcm.cmgame;

/**
 * Told once the game list view shows its games.
 */
public interface SdkListener {
    void onGameListReady();
}
