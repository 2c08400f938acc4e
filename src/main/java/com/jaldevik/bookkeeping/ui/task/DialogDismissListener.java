/*
 * Click handler for a dialog shown from the account-details activity: it plays the activity's
 * click sound, then dismisses the dialog it was built with.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DialogDismissListener implements View.OnClickListener {
    final Activity_AccountDetails accountDetails;
    final ViewDialog dialog;

    DialogDismissListener(Activity_AccountDetails accountDetails0, ViewDialog mLoginOutDialog) {
        accountDetails = accountDetails0;
        dialog = mLoginOutDialog;
    }

    @Override
    public void onClick(View view) {
        accountDetails.playClickSound();
        dialog.dismiss();
    }
}
