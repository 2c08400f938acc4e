/*
 * Passes a row click and the clicked view, whose id is the row's index, to the AlertItemDialog's
 * listener, then dismisses the dialog even when no listener is set.
 */
package com.selvivik.widget.dialog;

import android.view.View;

/**
 * 弹窗列表项点击监听器
 */
class AlertItemClickListener implements View.OnClickListener {
    final AlertItemDialog dialog;

    AlertItemClickListener(AlertItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(dialog, v);
        }
        dialog.dismiss();
    }
}
