/*
 * No-argument callback interface; getGameView takes nothing, returns nothing.
 */
package com.brarovik.adsdk.commonsdk;

public interface GameInterface {
    void getGameView();
}
