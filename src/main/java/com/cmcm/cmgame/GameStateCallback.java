package com.cmcm.cmgame;

/**
 * Public name of the game-state callback (the host implements it and passes it to CmGameSdk).
 * The SDK holds it as StatusCallback.
 */
public interface GameStateCallback extends StatusCallback {
    void gameStateCallback(int state);
}
