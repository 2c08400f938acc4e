package com.cmcm.cmgame.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The host app's own version, sent as client_ver.
 */
public class VersionUtils {

    /**
     * Returns 0 when the context is null or the package is not found.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
