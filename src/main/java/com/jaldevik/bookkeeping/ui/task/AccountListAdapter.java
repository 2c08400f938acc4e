/*
 * Binds each account-change item to a list row: remark and date are copied as-is, and the amount
 * picks its color and sign from its numeric value. Colors resolve through the owning fragment's
 * activity, so rows can only bind while that fragment has one.
 */
package com.jaldevik.bookkeeping.ui.task;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.AccountListsBean;

class AccountListAdapter extends BaseQuickAdapter<AccountListsBean.APIDATABean.ItemsBean, BaseViewHolder> {

    final AccountFragment owner;

    AccountListAdapter(AccountFragment owner, int hello_view) {
        super(hello_view);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountListsBean.APIDATABean.ItemsBean itemsBean) {
        holder.setText(R.id.tv_account_remark, itemsBean.getRemark());
        holder.setText(R.id.tv_account_time, itemsBean.getAddDate());
        // Positive amounts get the color_FF3333 resource and a leading "+", so 12.5 shows "+12.5";
        // zero and negatives such as -3 keep their own text in ang_333333.
        if (Double.valueOf(itemsBean.getAmountChange())>0){
            holder.setTextColor(R.id.tv_account_amount, ContextCompat.getColor(owner.activity,R.color.color_FF3333));
            holder.setText(R.id.tv_account_amount, "+"+itemsBean.getAmountChange());
        }else{
            holder.setTextColor(R.id.tv_account_amount, ContextCompat.getColor(owner.activity,R.color.ang_333333));
            holder.setText(R.id.tv_account_amount, String.valueOf(itemsBean.getAmountChange()));

        }
    }
}
