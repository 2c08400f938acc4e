/*
 * Updates the feedback counter after every edit, as "length/maxLength".
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class FeedbackTextWatcher implements TextWatcher {
    /**
     * Set in beforeTextChanged, which the TextWatcher contract calls before afterTextChanged, so
     * it is not null when read there.
     */
    private CharSequence lastText;
    final Activity_Setting_Feedback feedback;
    final TextView counterView;


    FeedbackTextWatcher(Activity_Setting_Feedback feedback, TextView counterView) {
        this.feedback = feedback;
        this.counterView = counterView;
    }

    public void afterTextChanged(Editable editable) {
        // A length at or above the limit shows as the limit. With maxLength 200, 250 characters
        // display "200/200" and 37 characters display "37/200".
        if (this.lastText.length() >= this.feedback.maxLength) {
            this.counterView.setText(this.feedback.maxLength + "/" + this.feedback.maxLength);
        } else {
            this.counterView.setText(this.lastText.length() + "/" + this.feedback.maxLength);
        }

    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        this.lastText = text;
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
