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
        // Mode 1 is range mode; the button colours mark which mode is active.
        dialog.mode = 1;

        dialog.rangeModeButton.setBackgroundColor(dialog.context.getResources()
                .getColor(R.color.ang_color_base));
        dialog.singleModeButton.setBackgroundColor(dialog.context.getResources()
                .getColor(R.color.ang_e5e5e5));
        // With no start date yet, the range defaults to seven days ending on the selected date:
        // for 2024-03-10 it runs 2024-03-04 to 2024-03-10.
        if (TextUtils.isEmpty(dialog.startDateView.getText().toString())) {
            // default range: the last seven days up to the selected date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String now = sdf.format(dialog.calendar.getTime());
            dialog.startDateView.setText(DateUtil.nDaysAfterOneDateString(now, -6));
            dialog.endDateView.setText(sdf.format(dialog.calendar.getTime()));
            dialog.show(dialog.startDateView.getText().toString());
        } else {
            dialog.refreshDisplay();
        }
    }

}
