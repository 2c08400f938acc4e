/*
 * Dismisses the period popup at the end of the closing animation started by a tap on its root
 * area, without changing the period.
 */
package com.jaldevik.bookkeeping.ui.budget;

import com.selvivik.dialog.PopupHelper;

class PopupClickDismissListener implements PopupHelper.AnimationEndListener {
    final PeriodRootClickListener parent;

    PopupClickDismissListener(final PeriodRootClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void animEnd() {
        this.parent.popup.dismiss();
    }
}
