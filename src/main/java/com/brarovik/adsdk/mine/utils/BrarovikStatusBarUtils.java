package com.brarovik.adsdk.mine.utils;

/**
 * The status bar helpers (getStatusBarHeight, setTransparentWindow, transparentStatusBar2) are the
 * shared com.android.brarovik.sdk.utils.BrarovikStatusBarUtils, reached under this package's name.
 */
public class BrarovikStatusBarUtils extends com.android.brarovik.sdk.utils.BrarovikStatusBarUtils {
}
