package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.selvivik.widget.dialog.ViewDialog;

/**
 * Plays the click sound and dismisses the date dialog without applying the picked date.
 */
class ResetClickListener implements View.OnClickListener {
    final Activity_Bill bill;
    final ViewDialog dialog;

    ResetClickListener(Activity_Bill activity_bill,ViewDialog dialog){
        bill = activity_bill;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        bill.playClickSound();
        dialog.dismiss();
    }
}
