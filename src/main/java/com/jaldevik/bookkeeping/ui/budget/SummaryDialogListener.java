/*
 * Answers the refresh prompt. Confirming replaces the total with the sum of the item budgets, then
 * saves and repaints through syncBudgetTotal; cancelling only plays the click sound.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;

class SummaryDialogListener implements ConfirmDialogListener {
    final BudgetFragment fragment;

    SummaryDialogListener(final BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        fragment.playClickSound();
    }

    @Override
    public void confirm(final Dialog dialog) {
        fragment.playClickSound();
        fragment.syncBudgetTotal();
        dialog.dismiss();
    }
}
