/*
 * Dismisses the period popup once its closing animation, started after a period choice, has
 * finished.
 */
package com.jaldevik.bookkeeping.ui.budget;

import com.selvivik.dialog.PopupHelper;

class PeriodPopupDismissListener implements PopupHelper.AnimationEndListener {
    final PeriodCheckedListener parent;

    PeriodPopupDismissListener(final PeriodCheckedListener parent) {
        this.parent = parent;
    }

    @Override
    public void animEnd() {
        this.parent.popup.dismiss();
    }
}
