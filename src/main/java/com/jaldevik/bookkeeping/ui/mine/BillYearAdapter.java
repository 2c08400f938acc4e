/*
 * Binds one row of a yearly bill list for each BillYearBean: the month label plus income,
 * expenditure and balance. Each amount is formatted by AppUtils.fmtMicrometer and then
 * AppUtils.changTVsize.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillYearBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class BillYearAdapter extends BaseQuickAdapter<BillYearBean, BaseViewHolder> {

    final BillYearFragment owner;

    BillYearAdapter(BillYearFragment owner, int layoutResId) {
        super(layoutResId);
        this.owner = owner;
    }

    protected void convert(BaseViewHolder holder, BillYearBean bean) {
        holder.setText(R.id.tv_bill_month, bean.getMonth());
        holder.setText(R.id.tv_bill_income, AppUtils.changTVsize(AppUtils.fmtMicrometer(bean.getIncome())));
        holder.setText(R.id.tv_bill_expenditure, AppUtils.changTVsize(AppUtils.fmtMicrometer(bean.getExpenditure())));
        holder.setText(R.id.tv_bill_balance, AppUtils.changTVsize(AppUtils.fmtMicrometer(bean.getBalance())));
        // Only a balance below zero turns red (ang_FE2D2B), while zero and positive balances use
        // ang_333333. The color is set in both branches so a recycled holder from a negative month
        // does not stay red.
        if (bean.getBalance() < 0.0D) {
            holder.setTextColor(R.id.tv_bill_balance, this.owner.getResources().getColor(R.color.ang_FE2D2B));
        } else {
            holder.setTextColor(R.id.tv_bill_balance, this.owner.getResources().getColor(R.color.ang_333333));
        }

    }
}
