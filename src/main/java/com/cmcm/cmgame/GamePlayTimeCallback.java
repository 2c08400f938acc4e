package com.cmcm.cmgame;

/**
 * Public name of the play-time callback (the host implements it and passes it to CmGameSdk):
 * seconds played, told when a game is left. CmGameSdk holds it.
 */
public interface GamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
