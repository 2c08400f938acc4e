package com.brarovik.adsdk.mine.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppUtils {

    /**
     * The app's label; null instead of throwing when the package info or label can't be read.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
