/*
 * Binds each BudgetBean row. The category name and icon come from AppUtils.getTypeFileBean, and
 * the labels depend on the fragment's type. The text shows either an unset budget with the spent
 * amount, or the budget with what remains or by how much it is exceeded.
 */
package com.jaldevik.bookkeeping.ui.budget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BudgetBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class BudgetListAdapter extends BaseQuickAdapter<BudgetBean, BaseViewHolder> {
    final BudgetFragment fragment;

    BudgetListAdapter(final BudgetFragment fragment, final int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BudgetBean item) {
        helper.setText(R.id.tv_type_name, AppUtils.getTypeFileBean(item.getCategoryId()).getCategoryName());
        // The icon resource name is the category's url with "_p" appended.
        helper.setImageResource(R.id.img_type_icon, AppUtils.getResource(AppUtils.getTypeFileBean(item.getCategoryId()).getCategoryUrl() + "_p"));

        String budget = null;
        String income = null;

        // One row layout serves expenditure (1) and income (2); only the label strings differ.
        if (fragment.type == 1) {
            budget = fragment.getString(R.string.expenditure_budget);
            income = fragment.getString(R.string.expenditure);
        } else if (fragment.type == 2) {
            budget = fragment.getString(R.string.total_income_budget);
            income = fragment.getString(R.string.income);
        }

        // A zero budget counts as not set, so no remainder is shown, only the spent amount.
        if (item.getBudget() == 0.0) {
            helper.setText(R.id.tv_budget_amount, budget + fragment.getString(R.string.no_setting));
            helper.setText(R.id.tv_type_amount, income + " " + AppUtils.doubleTrans(item.getAmount()));
        } else {
            helper.setText(R.id.tv_budget_amount, budget + AppUtils.doubleTrans(item.getBudget()));

            if (item.getOver() >= 0.0) {
                helper.setText(R.id.tv_type_amount, fragment.getString(R.string.over) + " " + AppUtils.doubleTrans(item.getOver()));
            } else {
                // A negative over is shown as a positive overspend, for example -50 becomes
                // overspend 50.
                helper.setText(R.id.tv_type_amount, fragment.getString(R.string.overspend) + " " + AppUtils.doubleTrans(Math.abs(item.getOver())));
            }
        }

        // The cast truncates the percentage, for example 75.9 fills 75; values over 100 are passed
        // on unchanged.
        helper.setProgress(R.id.progressBar, (int)item.getProportion());
    }
}
