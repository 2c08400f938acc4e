/*
 * When the InputDialog's EditText gains focus, sets the dialog window's soft input mode so the
 * keyboard is kept visible; losing focus changes nothing.
 */
package com.selvivik.widget.dialog;

import android.view.View;
import android.view.WindowManager;

/**
 * 输入框焦点监听
 */
class InputFocusListener implements View.OnFocusChangeListener {
    final InputDialog dialog;

    InputFocusListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog
                    .getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
