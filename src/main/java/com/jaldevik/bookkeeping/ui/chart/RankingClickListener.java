/*
 * Handles taps on ranking rows: in the all-category view (categoryId -1) it opens Activity_Chart
 * drilled into the tapped category, and in a single-category view it copies the row's bill fields
 * into a BillBean and opens Activity_Detail.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillRankingBean;
import com.jaldevik.bookkeeping.ui.detail.Activity_Detail;

class RankingClickListener implements BaseQuickAdapter.OnItemClickListener {
		final RankingChartFragment chartFragment;

		RankingClickListener(RankingChartFragment f) {
				chartFragment = f;
		}

		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A click for which ScreenUtil.notDoubleClick returns true is dropped before any
				// sound or navigation.
				if (ScreenUtil.notDoubleClick())	return;
				chartFragment.playClickSound();
				BillRankingBean bean = (BillRankingBean) adapter.getData().get(position);
				if (chartFragment.categoryId == -1) {
						Activity_Chart.start(chartFragment.activity, chartFragment.type, chartFragment.dateType, bean.getCategoryId());
				} else {
						// Only these fields are copied; the rest stay at BillBean defaults.
						BillBean billBean = new BillBean();
						billBean.set_id(bean.get_id());
						billBean.setType(bean.getType());
						billBean.setAmount(bean.getAmount());
						billBean.setCategoryId(bean.getCategoryId());
						billBean.setDate(bean.getDate());
						billBean.setRemarks(bean.getRemarks());
						billBean.setAttachment(bean.getAttachment());
						Activity_Detail.start(chartFragment.activity, billBean);
				}
		}
}
