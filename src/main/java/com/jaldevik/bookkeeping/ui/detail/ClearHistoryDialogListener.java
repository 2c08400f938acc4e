/*
 * Handles the confirm dialog for clearing search history. Both choices hide the keyboard, and
 * cancel does nothing more. Confirm overwrites the stored "histotyJson" preference with an empty
 * string, hides the clear control and the history tags, and then dismisses the dialog.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;
import android.view.View;

import com.base.dialog.ConfirmDialogListener;
import com.selvivik.dialog.PrefsHelper;

class ClearHistoryDialogListener implements ConfirmDialogListener {

    final Activity_Search searchActivity;
    ClearHistoryDialogListener(Activity_Search searchActivity) {
        this.searchActivity=searchActivity;
    }

    @Override
    public void cancel() {
        searchActivity.hideKeyboard();
    }

    @Override
    public void confirm(Dialog dialog) {
        searchActivity.hideKeyboard();
        PrefsHelper.putString("histotyJson", "");
        searchActivity.clearLayout.setVisibility(View.GONE);
        searchActivity.historyTagLayout.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
