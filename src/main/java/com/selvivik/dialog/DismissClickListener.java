/*
 * Close button of the simple update dialog: dismisses it and clears UpdateUtils.dialogShowing so a
 * later version check can show the dialog again.
 */
package com.selvivik.dialog;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

final class DismissClickListener implements View.OnClickListener {

    final ViewDialog dialog;

    DismissClickListener(ViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UpdateUtils.dialogShowing = false;
    }
}
