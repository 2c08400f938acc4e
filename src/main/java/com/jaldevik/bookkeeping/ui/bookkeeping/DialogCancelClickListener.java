/*
 * Cancel action for a ViewDialog: it hides the soft keyboard, then dismisses the dialog without
 * changing any fragment state.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class DialogCancelClickListener implements View.OnClickListener {
    final BookkeepingFragment fragment;
    final ViewDialog dialog;

    DialogCancelClickListener(BookkeepingFragment fragment, ViewDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        fragment.hideKeyboard();
        dialog.dismiss();
    }
}
