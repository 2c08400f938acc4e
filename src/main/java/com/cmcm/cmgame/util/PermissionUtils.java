/*
 * Checks and requests the phone-state and external-storage write permissions. Both check methods
 * take the app context from GlobalState and count the permissions still missing, treating a null
 * list as nothing missing. A null context, or a device below Android 6.0, therefore reports every
 * permission as granted. requestRequiredPermissions picks one of the two checks by mode and asks
 * for both permissions only when something is missing.
 */
package com.cmcm.cmgame.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 是否有接入方合作需要的权限
     *
     * @return true:所有权限都有 false：有权限缺失
     */
    public static boolean hasRequiredPermissions() {
        Context context = GlobalState.getAppContext();
        List<String> permissions = getMissingPermissions(context);
        // Null means the context was null or the API level is below 23; both cases count as having
        // all permissions.
        return permissions == null || permissions.size() == 0;
    }

    /**
     * 是否已获得电话状态和存储权限
     */
    public static boolean hasPermissionsGranted() {
        Context context = GlobalState.getAppContext();
        List<String> permissions = getMissingPermissionsCompat(context);
        return permissions == null || permissions.size() == 0;
    }

    /**
     * 获取接入方合作缺失的权限
     *
     * @return null:不是android6.0及以上系统 size=0:有所有权限，size>0:有权限缺失
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getMissingPermissions(Context context) {
        if (context == null)
            return null;

        // Runtime permissions exist only from API 23, where checkSelfPermission is available, so
        // older devices return null before it is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null;

        // Phone state is added first, then storage; an empty list means both are granted.
        List<String> permissions = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    /**
     * 获取接入方合作缺失的权限
     *
     * @return null:不是android6.0及以上系统 size=0:有所有权限，size>0:有权限缺失
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getMissingPermissionsCompat(Context context) {
        if (context == null)
            return null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null;

        List<String> permissions = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    /**
     * Mode 2 uses hasRequiredPermissions and any other mode uses hasPermissionsGranted; both check
     * the same two permissions here. The full array is requested even when only one is missing,
     * and the answer arrives through the activity's permission-result callback with requestCode.
     */
    public static void requestRequiredPermissions(Activity activity, int mode, int requestCode) {
        String[] REQUIRED_PERMISSIONS = new String[] {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (2 == mode) {
            if (!hasRequiredPermissions()) {
                ActivityCompat.requestPermissions(activity,
                        REQUIRED_PERMISSIONS, requestCode);
            }
        } else {
            if (!hasPermissionsGranted()) {
                ActivityCompat.requestPermissions(activity,
                        REQUIRED_PERMISSIONS, requestCode);
            }
        }
    }
}
