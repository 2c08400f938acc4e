/*
 * Answers the leave prompt. Confirming sums the item budgets into the total and saves it before
 * closing; cancelling closes without changing the stored total.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;

class ExitDialogListener implements ConfirmDialogListener {
    final BudgetFragment fragment;

    ExitDialogListener(final BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        fragment.playClickSound();
        fragment.activity.finish();
    }

    @Override
    public void confirm(final Dialog dialog) {
        fragment.playClickSound();
        // The total is synced and saved first; only then is the activity finished.
        fragment.syncBudgetTotal();
        dialog.dismiss();
        fragment.activity.finish();
    }
}
