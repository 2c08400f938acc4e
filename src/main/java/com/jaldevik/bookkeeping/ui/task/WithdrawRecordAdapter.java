/*
 * Binds one withdrawal record per row: the first ten characters of created_at, the amount with a
 * yuan suffix, a state label and colour chosen from status, and the remark line, which is hidden
 * when the remark is empty.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.WithdrawListVo;

class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawListVo.APIDATABean, BaseViewHolder> {
    final Activity_withdraw_List activity;

    WithdrawRecordAdapter(Activity_withdraw_List activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WithdrawListVo.APIDATABean item) {
        // substring(0, 10) keeps the first ten characters, so a created_at shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time, item.getCreated_at().substring(0, 10));
        helper.setText(R.id.tv_money, item.getAmount() + "元");
        // Only statuses 1 and 2 have their own labels. Every other value, for example 0, falls
        // through to the under-review label in green.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_state, "提现成功");
            helper.setTextColor(R.id.tv_state, activity.getResources().getColor(R.color.text_base));
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_state, "提现驳回");
            helper.setTextColor(R.id.tv_state, activity.getResources().getColor(R.color.ang_FE2D2B));
        } else {
            helper.setText(R.id.tv_state, "审核中");
            helper.setTextColor(R.id.tv_state, activity.getResources().getColor(R.color.ang_1EB56B));
        }
        TextView tvTimeInfo = helper.getView(R.id.tv_time_info);
        // Visibility is set in both branches because recycled rows keep the last row's state.
        // TextUtils.isEmpty treats null and an empty string the same way.
        if (TextUtils.isEmpty(item.getRemark())) {
            tvTimeInfo.setVisibility(View.GONE);
        } else {
            tvTimeInfo.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time_info, item.getRemark());
        }
    }
}
