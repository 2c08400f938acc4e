/*
 * Stores a total budget typed in the calculator: it becomes the fragment's totalBudget and the
 * current period's custom total, and sync is turned off. The whole config is then written to
 * type_config.json before other screens are notified and the summary is repainted.
 */
package com.jaldevik.bookkeeping.ui.budget;

import com.jaldevik.bookkeeping.date.CalcInputDialog;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.google.gson.Gson;

class TotalBudgetInputListener implements CalcInputDialog.ConfirmCallback {
    final BudgetFragment fragment;

    TotalBudgetInputListener(final BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void confirm(final double budget) {
        // Only the current period's custom total changes; the other periods keep theirs.
        fragment.totalBudget = budget;
        if (fragment.period == 0) {
            fragment.budgetConfig.setCustomWeek(budget);
        } else if (fragment.period == 1) {
            fragment.budgetConfig.setCustomMonth(budget);
        } else if (fragment.period == 2) {
            fragment.budgetConfig.setCustomYear(budget);
        }

        // a manually entered total is no longer derived from the item budgets
        fragment.budgetConfig.setSync(false);
        final String json = new Gson().toJson(fragment.budgetConfig);
        FileStorage.saveToFiles(fragment.activity, "type_config.json", json);
        fragment.broadcastUpdate();
        fragment.refreshSummary();
    }
}
