/*
 * Quit-confirm handler: dismisses and clears the home screen's quit dialog first, then finishes
 * the home activity.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class QuitAndFinishListener implements View.OnClickListener {
    final Activity_Home home;

    QuitAndFinishListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.quitDialog.dismiss();
        home.quitDialog = null;
        home.finish();
    }
}
