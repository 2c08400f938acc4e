/*
 * Closes the period popup when its root area is tapped and leaves the period unchanged. The
 * closing animation runs first, and PopupClickDismissListener dismisses the window when it ends.
 */
package com.jaldevik.bookkeeping.ui.budget;

import android.view.View;
import android.widget.RadioGroup;

import com.selvivik.dialog.PopupHelper;

class PeriodRootClickListener implements View.OnClickListener {
    final BudgetFragment fragment;
    final PopupHelper popup;
    final View popupView;
    final RadioGroup radioGroup;

    PeriodRootClickListener(final BudgetFragment fragment, final PopupHelper popup, final View popupView, final RadioGroup radioGroup) {
        this.fragment = fragment;
        this.popup = popup;
        this.popupView = popupView;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(final View v) {
        this.popup.createAnimation(false, this.popupView, this.radioGroup, new PopupClickDismissListener(this));
    }
}
