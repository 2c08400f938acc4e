package com.brarovik.adsdk.configsdk.entity;

/**
 * Marker for the controller SDKUtil hands out through getController().
 */
public interface IADMobGenShowAdController {
}
