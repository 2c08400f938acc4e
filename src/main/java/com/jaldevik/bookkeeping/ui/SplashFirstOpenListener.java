/*
 * Handles the agree button of the splash screen's first-open dialog: it starts the app SDKs,
 * records consent and goes on to the permission check.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.widget.dialog.ViewDialog;
import com.jaldevik.bookkeeping.start.CustomApp;

class SplashFirstOpenListener implements View.OnClickListener{
    final SplashActivity activity;
    final ViewDialog dialog;

    SplashFirstOpenListener(SplashActivity activity, ViewDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // 同意
        ((CustomApp)activity.getApplication()).initSDK();
        activity.onAgreeFirstOpen();
        PrefsHelper.putBoolean("key_sp_isfrist_open_app", false);
        activity.checkPermissions();
        dialog.dismiss();
    }
}
