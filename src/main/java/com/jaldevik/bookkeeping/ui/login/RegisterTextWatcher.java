/*
 * Keeps the Activity_Register clear icons and SMS button in step with what the user types. One
 * instance is made per field, and the field is picked by type.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterTextWatcher implements TextWatcher {
    /**
     * 1 selects the mobile field and 2 the password field; any other value makes onTextChanged do
     * nothing.
     */
    final int type;
    final Activity_Register register;

    RegisterTextWatcher(Activity_Register register, int type) {
        this.register = register;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.type == 1) {
            if (s.length() > 0) {
                this.register.mobileClearView.setVisibility(View.VISIBLE);
                // Enables the SMS button only when its countdown has reached zero, so typing
                // during a running countdown can't re-enable it early.
                if (this.register.smsButton.getTime() <= 0) {
                    this.register.smsButton.setEnabled(true);
                }
            } else {
                this.register.mobileClearView.setVisibility(View.GONE);
                // An emptied mobile field always disables the SMS button, even mid-countdown.
                this.register.smsButton.setEnabled(false);
            }
        } else if (this.type == 2) {
            if (s.length() > 0) {
                this.register.passwordClearView.setVisibility(View.VISIBLE);
            } else {
                this.register.passwordClearView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
