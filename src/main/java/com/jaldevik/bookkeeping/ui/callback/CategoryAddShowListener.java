/*
 * Show listener that CategoryAddDialog attaches to itself; it keeps that dialog and runs no
 * statements when the dialog appears.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.content.DialogInterface;

class CategoryAddShowListener implements DialogInterface.OnShowListener {
    final CategoryAddDialog dialog;

    CategoryAddShowListener(CategoryAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
