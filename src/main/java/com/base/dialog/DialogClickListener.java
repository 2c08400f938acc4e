/*
 * Click callback for dialogs that passes both the dialog and the clicked view.
 */
package com.base.dialog;

import android.app.Dialog;
import android.view.View;

public interface DialogClickListener {

    void onClick(Dialog dialog, View v);

}
