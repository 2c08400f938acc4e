package com.brarovik.adsdk.configsdk.controller.util;

/**
 * The SDK's date helpers (getDateTimeNow, STR_FOMATER_DATA, secondsBetween, daysBetween) are the
 * shared com.android.brarovik.sdk.utils.CalendarUtil, reached under this package's name.
 */
public class CalendarUtil extends com.android.brarovik.sdk.utils.CalendarUtil {
}
