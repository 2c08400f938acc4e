/*
 * Holds one process-wide PreferenceStore, an EmptyKeyValueStore until setState replaces it for
 * every later getState caller.
 */
package com.cmcm.cmgame.util;

public class NetworkStateHolder {

    private static PreferenceStore state = new EmptyKeyValueStore();

    public static void setState(PreferenceStore state) {
        // Not synchronized or null-checked; a null argument is returned as is by getState.
        NetworkStateHolder.state = state;
    }

    public static PreferenceStore getState() {
        return state;
    }
}
