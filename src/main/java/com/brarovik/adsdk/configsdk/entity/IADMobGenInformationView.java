package com.brarovik.adsdk.configsdk.entity;

/**
 * A loaded information-feed ad view, as a network adapter hands it over; the SDK only passes it on.
 */
public interface IADMobGenInformationView {
}
