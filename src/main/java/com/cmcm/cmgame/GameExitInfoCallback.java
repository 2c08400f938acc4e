package com.cmcm.cmgame;

/**
 * Public name of the exit-info callback (the host implements it and passes it to CmGameSdk).
 * The SDK holds it as ExitCallback.
 */
public interface GameExitInfoCallback extends ExitCallback {
    void gameExitInfoCallback(String exitInfo);
}
