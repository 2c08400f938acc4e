package com.cmcm.cmgame;

/**
 * Told of the game screen's state: 1 when the game is entered, 2 when it is left.
 */
public interface StatusCallback {
    void gameStateCallback(int state);
}
