/*
 * Two-outcome dialog callback: confirm receives the Dialog, and cancel takes no arguments.
 */
package com.base.dialog;

import android.app.Dialog;

public interface ConfirmDialogListener {

    void confirm(Dialog dialog);

    void cancel();
}
