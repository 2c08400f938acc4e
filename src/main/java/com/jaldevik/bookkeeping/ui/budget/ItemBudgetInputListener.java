package com.jaldevik.bookkeeping.ui.budget;

import com.jaldevik.bookkeeping.bean.BudgetBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.date.CalcInputDialog;
import com.jaldevik.bookkeeping.date.FileStorage;
import com.google.gson.Gson;

/**
 * Applies a budget typed for one category row; the row is matched to its dataList entry by
 * category id.
 */
class ItemBudgetInputListener implements CalcInputDialog.ConfirmCallback {
    final BudgetItemClickListener parent;
    final BudgetBean bean;
    final int position;

    ItemBudgetInputListener(final BudgetItemClickListener parent, final BudgetBean bean, final int position) {
        this.parent = parent;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void confirm(final double budget) {
        // when the total follows the item budgets, replace this item's old share with the new one
        if (this.parent.fragment.budgetConfig.isSync()) {
            BudgetFragment fragment = this.parent.fragment;
            // Subtract the old item budget before adding the new one; e.g. total 500, item 100
            // changed to 150 gives 550.
            fragment.totalBudget -= this.bean.getBudget();
            fragment.totalBudget += budget;

            if (this.parent.fragment.period == 0) {
                this.parent.fragment.budgetConfig.setCustomWeek(this.parent.fragment.totalBudget);
            } else if (this.parent.fragment.period == 1) {
                this.parent.fragment.budgetConfig.setCustomMonth(this.parent.fragment.totalBudget);
            } else if (this.parent.fragment.period == 2) {
                this.parent.fragment.budgetConfig.setCustomYear(this.parent.fragment.totalBudget);
            }
        }

        this.bean.setBudget(budget);
        this.bean.setOver(budget - this.bean.getAmount());

        // With a zero budget the proportion keeps its old value instead of dividing by zero.
        if (budget != 0.0) {
            this.bean.setProportion((float)(this.bean.getAmount() / budget * 100.0));
        }

        this.parent.fragment.adapter.notifyDataSetChanged();

        // Rows are built only from item type 1 entries, so the row's category id (not the adapter
        // position) finds its dataList entry.
        int index = 0;
        while (this.parent.fragment.dataList.get(index).getCategoryId() != this.bean.getCategoryId()) index++;
        if (this.parent.fragment.period == 0) {
            this.parent.fragment.dataList.get(index).setWeek_budget_amount(budget);
        } else if (this.parent.fragment.period == 1) {
            this.parent.fragment.dataList.get(index).setMonth_budget_amount(budget);
        } else if (this.parent.fragment.period == 2) {
            this.parent.fragment.dataList.get(index).setYear_budget_amount(budget);
        }

        // The item amounts live inside budgetConfig, so saving the config persists this change.
        final String json = new Gson().toJson(this.parent.fragment.budgetConfig);
        FileStorage.saveToFiles(this.parent.fragment.activity, "type_config.json", json);
        this.parent.fragment.broadcastUpdate();
        this.parent.fragment.refreshSummary();
    }
}
