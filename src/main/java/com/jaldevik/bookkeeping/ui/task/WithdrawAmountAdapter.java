/*
 * List adapter for the selectable withdrawal amounts. Each row shows its value followed by the
 * yuan string. The item's isCheck flag picks the styling: green background, base-colour text and a
 * visible tag when checked; grey background, plain text and a hidden tag otherwise. The selection
 * is stored in the items themselves, so a row's look follows setCheck once it is rebound.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.WithdrawSetVo;

class WithdrawAmountAdapter extends BaseQuickAdapter<WithdrawSetVo.APIDATABean.WithdrawBean, BaseViewHolder> {
    final Activity_withdraw activity;

    WithdrawAmountAdapter(Activity_withdraw activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           final WithdrawSetVo.APIDATABean.WithdrawBean item) {
        helper.setText(R.id.tv_withdrawal_amount, item.getValue() + activity.getString(R.string.yuan));
        // Both branches set all three properties because a recycled holder would otherwise keep
        // the previous row's styling.
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.fl_item, R.drawable.bg_view_shape_green);
            helper.setTextColor(R.id.tv_withdrawal_amount, activity.getResources().getColor(R.color.ang_color_base));
            helper.setVisible(R.id.iv_tag, true);
        } else {
            helper.setBackgroundRes(R.id.fl_item, R.drawable.bg_view_shape_grey);
            helper.setTextColor(R.id.tv_withdrawal_amount, activity.getResources().getColor(R.color.text_base));
            helper.setVisible(R.id.iv_tag, false);
        }
    }
}
