/*
 * Opens the calculator for a tapped budget row, filled with that row's budget. It passes the row's
 * bean and position to ItemBudgetInputListener, which applies and saves the new value.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.bean.BudgetBean;
import com.jaldevik.bookkeeping.date.CalcInputDialog;

class BudgetItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BudgetFragment fragment;

    BudgetItemClickListener(final BudgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The tap is ignored whenever ScreenUtil.notDoubleClick() returns true.
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        this.fragment.playClickSound();
        final BudgetBean bean = (BudgetBean) adapter.getData().get(position);
        CalcInputDialog.showInputBox(this.fragment.activity, bean.getBudget(), new ItemBudgetInputListener(this, bean, position));
    }
}
