/*
 * Confirm button of the single-wheel picker: passes the wheel's selected text and index to
 * confirm(), then dismisses.
 */
package com.selvivik.dialog;

import android.app.Dialog;
import android.view.View;

import com.base.dialog.SelectDialogListener;
import com.selvivik.widget.wheelview.WheelView;

final class WheelConfirmClickListener implements View.OnClickListener {

    final SelectDialogListener listener;
    final WheelView wheelView;
    final Dialog dialog;

    WheelConfirmClickListener(SelectDialogListener listener, WheelView wheelView, Dialog dialog) {
        this.listener = listener;
        this.wheelView = wheelView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Values are read at click time, so they reflect the wheel's current position, not the
        // starting one.
        listener.confirm(wheelView.getSelectedItem(), wheelView.getSelectedPosition());
        dialog.dismiss();
    }
}
