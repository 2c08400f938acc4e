/*
 * Binds one ranked row of Activity_Chart_new's list: its label, category icon, percentage text,
 * amount and a progress bar scaled against the activity's maxProportion. A date appears only when
 * the screen is filtered to one category. Category metadata comes from AppUtils.getTypeFileBean by
 * the row's category id and may be null, in which case no icon is set.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.text.SimpleDateFormat;

class ChartActivityRankingAdapter extends BaseQuickAdapter<BillRankingBean, BaseViewHolder> {

    final SimpleDateFormat dateFormat;
    final Activity_Chart_new activity;

    ChartActivityRankingAdapter(Activity_Chart_new activity, int layoutResId, SimpleDateFormat dateFormat) {
        super(layoutResId);
        this.activity = activity;
        this.dateFormat = dateFormat;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillRankingBean item) {
        EventTypeFileBean.DataBean bean = AppUtils.getTypeFileBean(item.getCategoryId());

        // Remarks take priority over the category name. With no remarks and no known category, the
        // label is blanked.
        if (TextUtils.isEmpty(item.getRemarks())) {
            if (bean != null) {
                helper.setText(R.id.tv_type_name, bean.getCategoryName());
            } else {
                helper.setText(R.id.tv_type_name, "");
            }
        } else {
            helper.setText(R.id.tv_type_name, item.getRemarks());
        }

        if (bean != null)
            helper.setImageResource(R.id.img_type_icon, AppUtils.getResource(bean.getCategoryUrl() + "_p"));
        // Any share under 0.1 prints as the floor "0.1%", so 0.04 reads 0.1% rather than 0%.
        if (item.getProportion() < 0.1) {
            helper.setText(R.id.tv_type_proportion, "0.1%");
        } else {
            helper.setText(R.id.tv_type_proportion, AppUtils.fmtTenfeet(item.getProportion()) + "%");
        }
        helper.setText(R.id.tv_type_amount, AppUtils.doubleTrans(item.getAmount()));
        // Shares under 1 still draw a bar of 1. Larger shares and the max are truncated to int, so
        // 37.8 against a max of 52.3 gives progress 37 of 52.
        if (item.getProportion() < 1) {
            helper.setProgress(R.id.progressBar, 1, (int) activity.maxProportion);
        } else {
            helper.setProgress(R.id.progressBar, (int) item.getProportion(), (int) activity.maxProportion);
        }

        // Using BaseViewHolder's visible flag, the date is hidden on the category-level list. When
        // one category's bills are shown, the date is visible and formatted with the shared
        // dateFormat.
        if (activity.categoryId == -1) {
            helper.setGone(R.id.tv_type_date, false);
        } else {
            helper.setGone(R.id.tv_type_date, true);
            helper.setText(R.id.tv_type_date, dateFormat.format(item.getDate()));
        }
    }
}
