package com.brarovik.adsdk.configsdk.entity;

/**
 * Marker for the configuration a waterfall Config is built with; ADIntent is one.
 */
public interface IADMobGenConfiguration {
}
