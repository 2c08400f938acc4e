/*
 * Reads the "in_gods_vision" flag from Prefs, defaulting to GlobalState.isInitialized() when the
 * key was never stored.
 */
package com.cmcm.cmgame.util;

public class GodsVisionChecker {
    public static boolean isInGodsVision() {
        return Prefs.getBoolean("in_gods_vision", GlobalState.isInitialized());
    }
}
