/*
 * Handles value selection on the ranking chart for the given RankingChartFragment; both callbacks
 * are empty, so selecting or clearing a chart value changes nothing.
 */
package com.jaldevik.bookkeeping.ui.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class ChartSelectionListener implements OnChartValueSelectedListener {
		final RankingChartFragment chartFragment;

		ChartSelectionListener(RankingChartFragment f) {
				chartFragment = f;
		}

		@Override
		public void onValueSelected(Entry e, Highlight h) {
		}

		@Override
		public void onNothingSelected() {

		}
}
