/*
 * Reads the app's own package name and version name from a Context.
 */
package com.brarovik.adsdk.configsdk.change;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackInfoTool {
    public static String getPackName(Context context) {
        // A null context yields null here instead of throwing.
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            // Any exception here, such as from a null context, is swallowed and the empty default
            // is returned.
            PackageInfo info = manager.getPackageInfo(getPackName(context), 0);
            versionName = info.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }
}
