/*
 * Shows a clear button while its text field is non-empty and hides it when empty, writing straight
 * to the login screen's package-visible views.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {
    final Activity_Login loginActivity;
    // 1：手机号输入框，2：密码输入框
    final int fieldId;

    LoginTextWatcher(Activity_Login activity, int id) {
        loginActivity = activity;
        fieldId = id;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // fieldId 1 drives the phone field's button and 2 the password field's; any other id
        // changes nothing. onTextChanged sees the new text, so deleting the last character gives
        // length 0 and hides the button.
        if (fieldId == 1) {
            if (s.length() > 0) {
                loginActivity.mobileClearView.setVisibility(View.VISIBLE);
            } else {
                loginActivity.mobileClearView.setVisibility(View.GONE);
            }
        } else if (fieldId == 2) {
            if (s.length() > 0) {
                loginActivity.passwordClearView.setVisibility(View.VISIBLE);
            } else {
                loginActivity.passwordClearView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
