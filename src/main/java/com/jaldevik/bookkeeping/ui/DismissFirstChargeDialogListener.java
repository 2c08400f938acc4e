/*
 * Dismisses the home screen's first-charge dialog on click and nulls the reference; the dialog
 * must still be set when clicked.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class DismissFirstChargeDialogListener implements View.OnClickListener {
    final Activity_Home home;

    DismissFirstChargeDialogListener(Activity_Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.firstChargeDialog.dismiss();
        home.firstChargeDialog = null;
    }
}
