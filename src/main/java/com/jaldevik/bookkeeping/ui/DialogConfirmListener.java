/*
 * Confirm-button handler that first returns the home screen to its home state through backHome,
 * then dismisses the dialog it was built with.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DialogConfirmListener implements View.OnClickListener {
    final Activity_Home home;
    final ViewDialog dialog;

    DialogConfirmListener(Activity_Home home, ViewDialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        home.backHome();
        dialog.dismiss();
    }
}
