/*
 * When run, sets up the punch dialog's other views only if the ad flag key_sp_isopen_ad is set;
 * otherwise it does nothing.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.PrefsHelper;

class PunchDialogAdRunnable implements Runnable {
    final Activity_PunchDialog dialog;
    PunchDialogAdRunnable(Activity_PunchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PrefsHelper.getBoolean("key_sp_isopen_ad")) {
            dialog.setupOtherViews();
        }
    }
}
