/*
 * Confirmation callback for disabling a category that still has open bills: confirm sends the
 * removal request through ChannelAdapter with the bean's id, the bill list and the row position,
 * then closes the dialog; cancel does nothing.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping.adapter;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;
import com.jaldevik.bookkeeping.bean.EventTypeBean;

import java.util.List;

class RemoveConfirmListener implements ConfirmDialogListener {
    final ChannelAdapter adapter;
    final EventTypeBean bean;
    final List list;
    final int position;

    RemoveConfirmListener(ChannelAdapter adapter, EventTypeBean bean, List list, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.list = list;
        this.position = position;
    }

    @Override
    public void confirm(Dialog dialog) {
        adapter.requestRemoveCategory(bean.getCategoryId(), list, position);
        dialog.dismiss();
    }

    @Override
    public void cancel() {

    }
}
