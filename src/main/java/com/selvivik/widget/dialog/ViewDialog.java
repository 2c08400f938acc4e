/*
 * Wraps a caller-supplied View in a Dialog and exposes show, dismiss and setCancelable, each
 * guarded against a missing dialog and show and dismiss against repeated calls. The int
 * constructor uses that int as the theme and lays the view out as a full-width sheet at the bottom
 * with AngDownDialogAnim; the other two use the AngAlertDialog theme with a transparent
 * background, going full screen when the boolean is true. The Context for the dialog is taken from
 * the view itself.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.R;

public class ViewDialog {

    private Dialog dialog;
    private Context context;

    public ViewDialog(View view, int i) {
        // This constructor always passes false, so the sheet stays full width with content height.
        setupDialog(view, i, false);
    }

    public ViewDialog(View view) {
        setupDialogSized(view, false);
    }

    public ViewDialog(View view, boolean b) {
        setupDialogSized(view, b);
    }

    private void setupDialog(View view, int i, boolean b) {
        context = view.getContext();
        dialog = new Dialog(context, i);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.ang_white);
            window.setWindowAnimations(R.style.AngDownDialogAnim);

            // Applied after the first setLayout so the full-screen size overrides the
            // content-height layout.
            if (b) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void setupDialogSized(View view, boolean b) {
        context = view.getContext();
        dialog = new Dialog(context, R.style.AngAlertDialog);
        dialog.setContentView(view);

        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.ang_transparent);
            if (b) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void dismiss() {
        // The isShowing check makes dismiss do nothing on a hidden dialog, just as show skips a
        // dialog already showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean b) {
        if (dialog != null) {
            dialog.setCancelable(b);
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
