/*
 * Turns a click in the gender choice dialog into an update on Activity_Info, after calling
 * closeLoding.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;
import android.view.View;

import com.base.dialog.DialogClickListener;

class SexChoiceDialogListener implements DialogClickListener {
    final Activity_Info activity;

    SexChoiceDialogListener(Activity_Info activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        activity.closeLoding();
        // A view id of 0 sends 1 and an id of 1 sends 2; any other id sends nothing.
        switch (v.getId()) {
            case 0:
                activity.updateGender(1);
                break;
            case 1:
                activity.updateGender(2);
                break;
        }
    }
}
