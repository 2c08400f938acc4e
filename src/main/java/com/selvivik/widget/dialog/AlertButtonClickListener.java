/*
 * Handles clicks on an AlertMessageDialog button: index 0 calls the listener's cancel and
 * dismisses, any other index calls confirm with the dialog and leaves it open, and without a
 * listener nothing happens.
 */
package com.selvivik.widget.dialog;

import android.view.View;

/**
 * 弹窗按钮点击监听器
 */
class AlertButtonClickListener implements View.OnClickListener {
    final AlertMessageDialog dialog;
    final int index;

    AlertButtonClickListener(AlertMessageDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            if (index == 0) { // 第一个按钮为取消
                dialog.listener.cancel();
                dialog.dismiss();
            } else {
                dialog.listener.confirm(dialog);
            }
        }

    }
}
