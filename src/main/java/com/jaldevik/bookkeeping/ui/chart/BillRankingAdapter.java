/*
 * Fills each row of the ranking list from a BillRankingBean, using the category found by AppUtils
 * for name and icon, and reading maxProportion and categoryId from the owning RankingChartFragment
 * to scale the progress bar and decide whether a date is shown.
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

class BillRankingAdapter extends BaseQuickAdapter<BillRankingBean, BaseViewHolder> {
		final RankingChartFragment chartFragment;
		final SimpleDateFormat dateFormat;

		BillRankingAdapter(RankingChartFragment f, int layoutId, SimpleDateFormat simpleDateFormat) {
				super(layoutId);
				chartFragment = f;
				dateFormat = simpleDateFormat;
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, BillRankingBean item) {
				EventTypeFileBean.DataBean bean = AppUtils.getTypeFileBean(item.getCategoryId());
				// Remarks win over the category name; with neither, the label is blanked so a
				// recycled row keeps no old text.
				if (TextUtils.isEmpty(item.getRemarks())) {
						if (bean != null) {
								baseViewHolder.setText(R.id.tv_type_name, bean.getCategoryName());
						} else {
								baseViewHolder.setText(R.id.tv_type_name, "");
						}
				} else {
						baseViewHolder.setText(R.id.tv_type_name, item.getRemarks());
				}

				if (bean != null) {
						baseViewHolder.setImageResource(R.id.img_type_icon,
								AppUtils.getResource(bean.getCategoryUrl() + "_p"));
				}

				// Shares under 0.1 still read as 0.1%, never as zero.
				if (item.getProportion() < 0.1) {
						baseViewHolder.setText(R.id.tv_type_proportion, "0.1%");
				} else {
						baseViewHolder.setText(R.id.tv_type_proportion, AppUtils.fmtTenfeet(item.getProportion()) + "%");
				}
				baseViewHolder.setText(R.id.tv_type_amount, AppUtils.doubleTrans(item.getAmount()));
				// A share like 0.4 would cast to 0, so the bar gets at least 1 to stay visible.
				if (item.getProportion() < 1) {
						baseViewHolder.setProgress(R.id.progressBar, 1, (int) chartFragment.maxProportion);
				} else {
						baseViewHolder.setProgress(R.id.progressBar, (int) item.getProportion(), (int) chartFragment.maxProportion);
				}

				// -1 means all categories are ranked and rows carry no date; otherwise each row is
				// one bill and shows its date.
				if (chartFragment.categoryId == -1) {
						baseViewHolder.setGone(R.id.tv_type_date, false);
				} else {
						baseViewHolder.setGone(R.id.tv_type_date, true);
						baseViewHolder.setText(R.id.tv_type_date, dateFormat.format(item.getDate()));
				}
		}
}
