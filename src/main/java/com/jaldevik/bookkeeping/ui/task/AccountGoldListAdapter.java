/*
 * Binds each gold log entry to a row with its remark, time and signed amount, coloring gains
 * differently from spends and zero.
 */
package com.jaldevik.bookkeeping.ui.task;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.GoldListsBean;

class AccountGoldListAdapter extends BaseQuickAdapter<GoldListsBean.APIDATABean.ItemsBean, BaseViewHolder> {
    final GoldFragment owner;

    AccountGoldListAdapter(GoldFragment goldFragment,int layoutResId) {
        super(layoutResId);
        this.owner = goldFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldListsBean.APIDATABean.ItemsBean item) {
        helper.setText(R.id.tv_account_remark, item.getRemark());
        helper.setText(R.id.tv_account_time, item.getAddDate());
        // Only positive amounts get the "+" sign and the highlight color; for example 50 shows
        // "+50", while -20 shows "-20" and 0 shows "0" in the neutral color.
        if (item.getGold() > 0) {
            helper.setTextColor(R.id.tv_account_amount, ContextCompat.getColor(this.owner.activity, R.color.color_FF3333));
            helper.setText(R.id.tv_account_amount, "+" + item.getGold());
            // Returning here keeps the neutral styling below from overwriting a positive row.
            return;
        }
        helper.setTextColor(R.id.tv_account_amount, ContextCompat.getColor(this.owner.activity, R.color.ang_333333));
        helper.setText(R.id.tv_account_amount, String.valueOf(item.getGold()));
    }
}
