package com.brarovik.adsdk.configsdk.entity;

/**
 * One loaded native model ad, as a network adapter hands it over; the SDK only passes it on.
 */
public interface NativeModelADDatas {
}
