/*
 * Closes the InputDialog on cancel without calling its listener, so the typed text is not passed
 * on.
 */
package com.selvivik.widget.dialog;

import android.view.View;

/**
 * 输入弹窗取消按钮点击监听
 */
class InputCancelClickListener implements View.OnClickListener {
    final InputDialog dialog;

    InputCancelClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
