/*
 * Keeps the Activity_Reset clear icons and SMS button in step with what the user types. One
 * instance is made per field, and the field is picked by type.
 */
package com.jaldevik.bookkeeping.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ResetTextWatcher implements TextWatcher {
    /**
     * 1 selects the mobile field and 2 the password field; other values are ignored.
     */
    final int type;
    final Activity_Reset reset;

    ResetTextWatcher(Activity_Reset reset, int type) {
        this.reset = reset;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.type == 1) {
            if (s.length() > 0) {
                this.reset.mobileClearView.setVisibility(View.VISIBLE);
                // Re-enables the SMS button only once its countdown is at or below zero, so a
                // running countdown is not cut short.
                if (this.reset.smsButton.getTime() <= 0) {
                    this.reset.smsButton.setEnabled(true);
                }
            } else {
                this.reset.mobileClearView.setVisibility(View.GONE);
                // Clearing the mobile field always disables the SMS button.
                this.reset.smsButton.setEnabled(false);
            }
        } else if (this.type == 2) {
            if (s.length() > 0) {
                this.reset.passwordClearView.setVisibility(View.VISIBLE);
            } else {
                this.reset.passwordClearView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
