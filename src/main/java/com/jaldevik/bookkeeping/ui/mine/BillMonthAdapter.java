/*
 * Binds one BillYearBean to each row of a month list: the month label, then income, expenditure
 * and balance, each passed through AppUtils.fmtMicrometer and then changTVsize. The activity
 * reference is used only to read colour resources.
 */
package com.jaldevik.bookkeeping.ui.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillYearBean;
import com.jaldevik.bookkeeping.start.AppUtils;

class BillMonthAdapter extends BaseQuickAdapter<BillYearBean, BaseViewHolder> {
    final Activity_Bill bill;

    BillMonthAdapter(Activity_Bill activity_bill, int layoutResId) {
        super(layoutResId);
        this.bill = activity_bill;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillYearBean item) {
        helper.setText(R.id.tv_bill_month, item.getMonth());
        helper.setText(R.id.tv_bill_income, AppUtils.changTVsize(AppUtils.fmtMicrometer(item.getIncome())));
        helper.setText(R.id.tv_bill_expenditure, AppUtils.changTVsize(AppUtils.fmtMicrometer(item.getExpenditure())));
        helper.setText(R.id.tv_bill_balance, AppUtils.changTVsize(AppUtils.fmtMicrometer(item.getBalance())));
        // Negative balances get ang_FE2D2B and zero or positive ones get ang_333333. Both branches
        // set a colour because recycled row views keep the colour of their previous item.
        if (item.getBalance() < 0) {
            helper.setTextColor(R.id.tv_bill_balance,
                    bill.getResources().getColor(R.color.ang_FE2D2B));
        } else {
            helper.setTextColor(R.id.tv_bill_balance,
                    bill.getResources().getColor(R.color.ang_333333));
        }
    }
}
