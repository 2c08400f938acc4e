/*
 * Handles a period choice in the popup. It sets the fragment's period, updates the date label and
 * reloads all budget data for the new range. It then plays the exit animation, and
 * PeriodPopupDismissListener dismisses the popup when the animation ends.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.selvivik.dialog.PopupHelper;
import com.jaldevik.bookkeeping.R;

class PeriodCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BudgetFragment fragment;
    final PopupHelper popup;
    final View popupView;
    final RadioGroup radioGroup;

    PeriodCheckedListener(final BudgetFragment fragment, final PopupHelper popup, final View popupView, final RadioGroup radioGroup) {
        this.fragment = fragment;
        this.popup = popup;
        this.popupView = popupView;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, @IdRes final int checkedId) {
        this.fragment.playClickSound();
        // radio_btn_1, 2 and 3 map to periods 0, 1 and 2, matching the preselection in
        // showPeriodPopup; any other id changes nothing but still closes the popup.
        switch (checkedId) {
            case R.id.radio_btn_1: {
                this.fragment.period = 0;
                this.fragment.dateView.setText(fragment.getString(R.string.this_week));
                this.fragment.uiRefresh();
                break;
            }
            case R.id.radio_btn_2: {
                this.fragment.period = 1;
                this.fragment.dateView.setText(fragment.getString(R.string.this_month));
                this.fragment.uiRefresh();
                break;
            }
            case R.id.radio_btn_3: {
                this.fragment.period = 2;
                this.fragment.dateView.setText(fragment.getString(R.string.this_year));
                this.fragment.uiRefresh();
                break;
            }
        }
        // Dismissal waits for the end of the animation instead of removing the popup at once.
        this.popup.createAnimation(false, this.popupView, this.radioGroup, new PeriodPopupDismissListener(this));
    }
}
