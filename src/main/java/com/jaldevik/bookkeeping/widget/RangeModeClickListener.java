/*
 * Switches the ChartWidget to its range tab: sets activeTab to 1, highlights the begin view and
 * greys the end view. On first use, while the begin field is empty, it fills both fields from the
 * current calendar date and shows the begin date. Otherwise it only refreshes the displayed date.
 */
package com.jaldevik.bookkeeping.widget;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.DateUtil;
import com.jaldevik.bookkeeping.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

class RangeModeClickListener implements View.OnClickListener {

    final ChartWidget dialog;

    RangeModeClickListener(ChartWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.activeTab = 1;

        dialog.beginView.setBackgroundColor(dialog.context.getResources()
                .getColor(R.color.ang_color_base));
        dialog.endView.setBackgroundColor(dialog.context.getResources()
                .getColor(R.color.ang_e5e5e5));
        if (TextUtils.isEmpty(dialog.beginText.getText().toString())) {
            // default range: the last seven days up to the selected date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String now = sdf.format(dialog.current.getTime());
            // An offset of -6 puts the two dates six days apart, the smallest span
            // ConfirmClickListener accepts.
            dialog.beginText.setText(DateUtil.nDaysAfterOneDateString(now, -6));
            dialog.endText.setText(sdf.format(dialog.current.getTime()));
            dialog.show(dialog.beginText.getText().toString());
        } else {
            dialog.updateDateText();
        }
    }

}
