package com.cmcm.cmgame;

/**
 * Public name of the account callback (the host implements it and passes it to CmGameSdk).
 * The SDK holds it as InteractionListener.
 */
public interface GameAccountCallback extends InteractionListener {
    void onGameAccount(String restorePayload);
}
