/*
 * Confirm callback of the TypeListAdapter removal alert: it reports the removed category, drops it
 * from the list, redraws, then closes the dialog.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;

class RemoveDialogListener implements ConfirmDialogListener {
    final DeleteClickListener clickListener;

    RemoveDialogListener(DeleteClickListener deleteClickListener) {
        this.clickListener = deleteClickListener;
    }

    @Override
    public void confirm(Dialog dialog) {
        TypeListAdapter adapter = clickListener.adapter;
        // Must run before the removal below, which shifts a different item into this position.
        adapter.removeCallback.callRemove(adapter.typeList.get(clickListener.position));
        clickListener.adapter.typeList.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void cancel() {

    }
}
