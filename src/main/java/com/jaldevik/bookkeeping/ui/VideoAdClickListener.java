/*
 * Closes and clears the first-charge dialog. It then asks the home screen to show the punch ad
 * with the literal "2001540" and the stored key_sp_bookkeeping value (0 if unset), and starts
 * loading the video ad.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;

class VideoAdClickListener implements View.OnClickListener {
    final Activity_Home home;

    VideoAdClickListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.firstChargeDialog.dismiss();
        home.firstChargeDialog = null;
        home.showPunchAd("2001540", PrefsHelper.getInt("key_sp_bookkeeping", 0));
        home.brarovikVideoView.loadAd();
    }
}
