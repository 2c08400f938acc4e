/*
 * When the popup closes, restores the host window's full opacity and clears its dim flag. The
 * popup's context is cast to Activity for this.
 */
package com.selvivik.dialog;

import android.app.Activity;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupHelper popup;

    PopupDismissListener(PopupHelper popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.clearBackgroundAlpha((Activity) popup.context);
    }
}
