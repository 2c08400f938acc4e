package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

class ConfirmDateClickListener implements View.OnClickListener {
    final Activity_Bill bill;
    final ViewDialog dialog;

    ConfirmDateClickListener(Activity_Bill activity_bill,ViewDialog dialog){
        bill = activity_bill;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // The picked fields are written to the calendar before loadBills so the reload uses the
        // new date.
        bill.playClickSound();
        bill.calendar.set(bill.year,bill.month,bill.day);
        bill.loadBills();
        dialog.dismiss();
    }
}
