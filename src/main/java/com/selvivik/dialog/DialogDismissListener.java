/*
 * Click handler that dismisses the given dialog and sets UpdateUtils.dialogShowing back to false.
 */
package com.selvivik.dialog;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

final class DialogDismissListener implements View.OnClickListener {
    final ViewDialog dialog;

    DialogDismissListener(ViewDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UpdateUtils.dialogShowing = false;
    }
}
