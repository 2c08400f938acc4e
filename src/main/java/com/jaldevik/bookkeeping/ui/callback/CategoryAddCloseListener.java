/*
 * Close-icon handler for CategoryAddDialog; it only dismisses the dialog and never calls the
 * callback, so the caller receives no result.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.view.View;

class CategoryAddCloseListener implements View.OnClickListener {
    final CategoryAddDialog dialog;

    CategoryAddCloseListener(CategoryAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
