/*
 * Listens for the sync_chart broadcast and, for that action only, reads the key_sp_isPieChart
 * preference and passes it to the fragment to show or hide the pie chart.
 */
package com.jaldevik.bookkeeping.ui.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvivik.dialog.PrefsHelper;

class SyncChartReceiver extends BroadcastReceiver {
		final RankingChartFragment chartFragment;

		SyncChartReceiver(RankingChartFragment f) {
				chartFragment = f;
		}

		@Override
		public void onReceive (Context context, Intent intent) {
				if ("android.bookkeeping.action.sync_chart".equals(intent.getAction())) {
						boolean pie = PrefsHelper.getBoolean("key_sp_isPieChart");
						chartFragment.setPieChartVisible(pie);
				}
		}
}
