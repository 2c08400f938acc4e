/*
 * Click listener that closes the punch warning dialog by finishing its activity and does nothing
 * else.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class PunchWarnDialogCloseListener implements View.OnClickListener {
    final Activity_PunchWarnDialog dialog;
    PunchWarnDialogCloseListener(Activity_PunchWarnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}
