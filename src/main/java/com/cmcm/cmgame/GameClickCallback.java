package com.cmcm.cmgame;

/**
 * Public name of the game-click callback (the host implements it and passes it to CmGameSdk).
 * The SDK holds it as GameCallback.
 */
public interface GameClickCallback extends GameCallback {
    void gameClickCallback(String gameName, String gameId);
}
