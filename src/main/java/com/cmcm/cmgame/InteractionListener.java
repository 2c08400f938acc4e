package com.cmcm.cmgame;

/**
 * Told the restore payload of the SDK account after a login, so the host can keep it.
 */
public interface InteractionListener {
    void onGameAccount(String restorePayload);
}
