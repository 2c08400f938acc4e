/*
 * Binds one ranked row of BillChartFragment's list, matching the activity-side adapter but reading
 * billType, maxProportion and selectedCategoryId from the fragment. It also falls back to a
 * default icon when a category's own icon cannot be resolved. Category metadata may be null; then
 * no icon is set and the label depends on the remarks alone.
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

class ChartFragmentRankingAdapter extends BaseQuickAdapter<BillRankingBean, BaseViewHolder> {

    final SimpleDateFormat dateFormat;
    final BillChartFragment chartFragment;

    ChartFragmentRankingAdapter(BillChartFragment chartFragment, int layoutResId, SimpleDateFormat dateFormat) {
        super(layoutResId);
        this.chartFragment = chartFragment;
        this.dateFormat = dateFormat;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillRankingBean item) {
        EventTypeFileBean.DataBean bean = AppUtils.getTypeFileBean(item.getCategoryId());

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
        // The fallback applies when AppUtils.getResource returns 0 for the "_p" icon name. A
        // billType of 1, set by the expense tab, picks the expense default; any other value picks
        // the income default.
        if (bean != null) {
            if (AppUtils.getResource(bean.getCategoryUrl() + "_p") == 0) {
                if (chartFragment.billType == 1) {
                    helper.setImageResource(R.id.img_type_icon, AppUtils.getResource("category_expend_default_p"));
                } else {
                    helper.setImageResource(R.id.img_type_icon, AppUtils.getResource("category_income_default_p"));
                }
            } else {
                helper.setImageResource(R.id.img_type_icon, AppUtils.getResource(bean.getCategoryUrl() + "_p"));
            }
        }

        // Shares under 0.1 print as "0.1%", so a tiny but nonzero category never reads as zero.
        if (item.getProportion() < 0.1) {
            helper.setText(R.id.tv_type_proportion, "0.1%");
        } else {
            helper.setText(R.id.tv_type_proportion, AppUtils.fmtTenfeet(item.getProportion()) + "%");
        }
        helper.setText(R.id.tv_type_amount, AppUtils.doubleTrans(item.getAmount()));
        // A share below 1 still draws a bar of 1. Otherwise the share and maxProportion are both
        // truncated, so 12.9 of 40.5 shows as 12 of 40.
        if (item.getProportion() < 1) {
            helper.setProgress(R.id.progressBar, 1, (int) chartFragment.maxProportion);
        } else {
            helper.setProgress(R.id.progressBar, (int) item.getProportion(), (int) chartFragment.maxProportion);
        }

        // The date is hidden on the category-level list (-1). When the list shows one category's
        // bills, the date is shown using the shared dateFormat.
        if (chartFragment.selectedCategoryId == -1) {
            helper.setGone(R.id.tv_type_date, false);
        } else {
            helper.setGone(R.id.tv_type_date, true);
            helper.setText(R.id.tv_type_date, dateFormat.format(item.getDate()));
        }
    }
}
