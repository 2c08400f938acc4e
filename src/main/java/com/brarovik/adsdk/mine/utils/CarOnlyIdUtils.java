package com.brarovik.adsdk.mine.utils;

/**
 * The device id (getOnlyID) is the shared com.android.brarovik.sdk.utils.CarOnlyIdUtils, reached
 * under this package's name.
 */
public class CarOnlyIdUtils extends com.android.brarovik.sdk.utils.CarOnlyIdUtils {
}
