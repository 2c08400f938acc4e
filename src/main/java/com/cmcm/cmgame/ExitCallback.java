package com.cmcm.cmgame;

/**
 * Told, when a game is left, what was played (a JSON text: gameId, gameName, playTime in seconds).
 */
public interface ExitCallback {
    void gameExitInfoCallback(String exitInfo);
}
