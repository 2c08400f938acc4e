/*
 * Closes the DownItemDialog when its cancel button is pressed, without calling the dialog's item
 * listener.
 */
package com.selvivik.widget.dialog;

import android.view.View;

/**
 * 底部弹窗取消按钮点击监听器
 */
class DownCancelClickListener implements View.OnClickListener {
    final DownItemDialog dialog;

    DownCancelClickListener(DownItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
