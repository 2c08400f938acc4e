/*
 * Click handler for the withdraw dialog. It calls clearChecked on the activity first and then
 * dismisses the dialog, so the list selection is reset whenever this button closes it.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DismissClickListener implements View.OnClickListener {
    private final Activity_withdraw activity;
    private final ViewDialog dialog;

    DismissClickListener(Activity_withdraw activity, ViewDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.clearChecked();
        dialog.dismiss();
    }
}
