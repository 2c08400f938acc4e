/*
 * Callback interface passing one route string to startIntent.
 */
package com.brarovik.adsdk.commonsdk;

public interface GameBoxIntent {
    void startIntent(String routeruri);
}
