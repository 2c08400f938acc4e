/*
 * Watches the bind-phone input and keeps its clear button and SMS button in step with the text.
 * Only mode 1 acts; any other mode leaves both views untouched.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
    final Activity_BindPhone phone;
    final int mode;

    PhoneTextWatcher(Activity_BindPhone activity_bindPhone, int mode) {
        phone = activity_bindPhone;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 1: {
                if (s.length() > 0) {
                    phone.cleanPhoneView.setVisibility(View.VISIBLE);
                    // Text enables the SMS button only when smsButton.getTime() is zero or less.
                    // An empty field disables the button whatever getTime returns and hides the
                    // clear view.
                    if (phone.smsButton.getTime() <= 0) {
                        phone.smsButton.setEnabled(true);
                    }
                } else {
                    phone.cleanPhoneView.setVisibility(View.GONE);
                    phone.smsButton.setEnabled(false);
                }
                break;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
