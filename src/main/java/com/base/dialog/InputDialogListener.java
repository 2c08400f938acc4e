/*
 * Dialog callback whose confirm receives the dialog along with a content string.
 */
package com.base.dialog;

import android.app.Dialog;

public interface InputDialogListener {

    void confirm(Dialog dialog, String content);

    void cancel();
}
