package com.cmcm.cmgame;

/**
 * Public name of the game-list-ready callback (the host implements it and passes it to CmGameSdk).
 * The SDK holds it as SdkListener.
 */
public interface GameListReadyCallback extends SdkListener {
    void onGameListReady();
}
