/*
 * Keeps the InputDialog's confirm button and character counter in step with the EditText after
 * each edit. The confirm view, named clearView here, is shown whenever the trimmed text is
 * non-empty and hidden on empty only when the dialog disallows empty input. The counter shows the
 * length over maxLength, capped at maxLength.
 */
package com.selvivik.widget.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * 输入内容监听
 */
class InputTextWatcher implements TextWatcher {
    final InputDialog dialog;

    final TextView clearView;
    final TextView countView;
    /**
     * Holds the text handed to beforeTextChanged; afterTextChanged reads its length for the
     * counter.
     */
    private CharSequence lastText;

    InputTextWatcher(InputDialog dialog, TextView clearView, TextView countView) {
        this.dialog = dialog;
        this.clearView = clearView;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String sstr = s.toString().trim();

        if (!TextUtils.isEmpty(sstr)) {
            clearView.setVisibility(View.VISIBLE);
            if (sstr.equalsIgnoreCase(dialog.content)) {

            } else {

            }

            if (!TextUtils.isEmpty(dialog.inputType) && dialog.inputType.equals(InputDialog.SC_NUMBERDECIMAL)) {
                if (sstr.equals(".")) {

                }
            }
        } else {
            // When empty input is allowed, the confirm button keeps whatever visibility it had.
            if (!dialog.allowNull) { // 不允许为空时，内容为空隐藏确认按钮
                clearView.setVisibility(View.GONE);
            }
        }

        // With maxLength 10, 7 characters give "7/10" and 12 give "10/10"; with maxLength 0 it
        // always writes "0/0" into the hidden counter.
        if (lastText.length() >= dialog.maxLength) {
            countView.setText(dialog.maxLength + "/" + dialog.maxLength);
        } else {
            countView.setText(lastText.length() + "/" + dialog.maxLength);
        }
    }

}
