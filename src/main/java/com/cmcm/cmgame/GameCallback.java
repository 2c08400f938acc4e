package com.cmcm.cmgame;

/**
 * Told when a game in the list is opened (game name, game id).
 */
public interface GameCallback {
    void gameClickCallback(String gameName, String gameId);
}
