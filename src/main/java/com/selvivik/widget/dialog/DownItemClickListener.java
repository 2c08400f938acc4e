/*
 * Passes a bottom-list row click and the clicked view, whose id is the row index, to the
 * DownItemDialog's listener, then dismisses whether or not a listener is set.
 */
package com.selvivik.widget.dialog;

import android.view.View;

/**
 * 底部弹窗列表项点击监听器
 */
class DownItemClickListener implements View.OnClickListener {
    final DownItemDialog dialog;

    DownItemClickListener(DownItemDialog dialog) {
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
