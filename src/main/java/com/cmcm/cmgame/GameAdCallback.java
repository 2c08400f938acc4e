package com.cmcm.cmgame;

/**
 * Public name of the game-ad callback (the host implements it and passes it to CmGameSdk).
 * The SDK holds it as AdActionListener.
 */
public interface GameAdCallback extends AdActionListener {
    void onGameAdAction(String gameId, int adType, int adAction);
}
