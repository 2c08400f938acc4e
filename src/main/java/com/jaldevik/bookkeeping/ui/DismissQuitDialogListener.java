/*
 * Dismisses the home screen's quit dialog on click and nulls the field, leaving the activity
 * running.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class DismissQuitDialogListener implements View.OnClickListener {
    final Activity_Home home;

    DismissQuitDialogListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.quitDialog.dismiss();
        home.quitDialog = null;
    }
}
