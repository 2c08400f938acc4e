/*
 * Click listener that closes the punch dialog by finishing its activity and does nothing else.
 */
package com.jaldevik.bookkeeping.ui;

import android.view.View;

class PunchDialogCloseListener implements View.OnClickListener {

    final Activity_PunchDialog dialog;
    PunchDialogCloseListener(Activity_PunchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.finish();
    }
}
