/*
 * Applies the choice from the income/expenditure dialog to the bill in Activity_Detail, updating
 * the type label and the screen title to match.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.app.Dialog;
import android.view.View;

import com.base.dialog.DialogClickListener;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;

class TypeSelectListener implements DialogClickListener {
    final Activity_Detail detail;

    TypeSelectListener(Activity_Detail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        detail.onDialogClosed();
        // The change is marked before the id is checked, so even an unmatched id counts as a
        // change.
        detail.markContentChanged();
        switch (v.getId()) {
            // The option ids are positions: 0 selects type 1 (expenditure) and 1 selects type 2
            // (income). The title is the label followed by "详情".
            case 0:
                detail.bill.setType(1);
                AppUtils.setText(detail.typeView, detail.getString(R.string.expenditure));
                AppUtils.setText(detail.titleView, detail.getString(R.string.expenditure) + "详情");
                return;
            case 1:
                detail.bill.setType(2);
                AppUtils.setText(detail.typeView, detail.getString(R.string.income));
                AppUtils.setText(detail.titleView, detail.getString(R.string.income) + "详情");
                return;
            default:
                return;
        }
    }
}
