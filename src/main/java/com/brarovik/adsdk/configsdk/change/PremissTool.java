/*
 * Reports whether the app currently holds both the phone-state and external-storage-write
 * permissions.
 */
package com.brarovik.adsdk.configsdk.change;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PremissTool {
    /**
     * 检查手机权限
     */
    public static boolean checkPermission(Context context) {
        String[] PERMISSIONS = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Starts true and drops to false if either check fails; the loop never stops early, and
        // only the combined result is returned, not which permission is missing.
        boolean result = true;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;
    }
}
