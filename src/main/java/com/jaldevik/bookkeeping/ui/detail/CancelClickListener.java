/*
 * Closes the date dialog without applying the picked date: it resets the fragment's state and
 * dismisses, leaving the calendar untouched.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class CancelClickListener implements View.OnClickListener {

    final DetailFragment detail;
    final ViewDialog dialog;

    CancelClickListener(DetailFragment detail, ViewDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        detail.resetState();
        dialog.dismiss();
    }
}
