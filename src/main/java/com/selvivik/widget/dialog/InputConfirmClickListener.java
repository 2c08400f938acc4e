/*
 * On confirm, reads the EditText, trims surrounding whitespace, passes the result to the
 * InputDialog's listener if one is set, and then dismisses the dialog either way.
 */
package com.selvivik.widget.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * 输入弹窗确认按钮点击监听
 */
class InputConfirmClickListener implements View.OnClickListener {
    final InputDialog dialog;
    final EditText input;

    InputConfirmClickListener(InputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String inputValue = input.getText().toString().trim();
        if (dialog.listener != null) {
            dialog.listener.confirm(dialog, inputValue);
        }
        dialog.dismiss();
    }
}
