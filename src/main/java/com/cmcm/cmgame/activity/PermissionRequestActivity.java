package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cmcm.cmgame.util.PermissionDialogHelper;
import com.cmcm.cmgame.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through screen that asks for the phone-state and storage permissions before a game opens.
 * When both are granted the callback runs; when one is refused, a dialog can send the user to the
 * app's settings, and the game does not open.
 */
public class PermissionRequestActivity extends Activity {

    private static final String EXTRA_MODE = "ext_mode";
    private static final int REQUEST_CODE = 1001;

    private static PermissionCallback pendingCallback;

    private boolean dialogShown = false;

    /**
     * @param mode 2 checks with PermissionUtils.hasRequiredPermissions, any other value with
     *             hasPermissionsGranted (both cover the same two permissions)
     */
    public static void startPermissionRequest(Context context, PermissionCallback callback, int mode) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_MODE, 1);
        boolean granted = mode == 2 ? PermissionUtils.hasRequiredPermissions()
                : PermissionUtils.hasPermissionsGranted();
        if (granted) {
            onGranted();
            return;
        }
        PermissionUtils.requestRequiredPermissions(this, mode, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            onGranted();
            return;
        }
        pendingCallback = null;
        PermissionDialogHelper.showPermissionDialog(this, denied);
        dialogShown = true;
    }

    /**
     * The screen closes once the permission dialog is gone (cancelled, or back from settings).
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && dialogShown) {
            finish();
        }
    }

    private void onGranted() {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }

    public interface PermissionCallback {
        void onPermissionGranted();
    }
}
