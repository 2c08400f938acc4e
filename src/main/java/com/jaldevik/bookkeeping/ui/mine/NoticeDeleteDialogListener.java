/*
 * Answers the confirm dialog raised by a long press on a notice. It reaches Activity_NoticeList
 * through the parent listener and keeps the item and its adapter position as they were at the
 * moment of the press.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.app.Dialog;

import com.base.dialog.ConfirmDialogListener;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;

class NoticeDeleteDialogListener implements ConfirmDialogListener {
    final NoticeItemLongClickListener parent;
    final NoticeBean.APIDATABean.ItemsBean bean;
    final int position;

    NoticeDeleteDialogListener(NoticeItemLongClickListener parent, NoticeBean.APIDATABean.ItemsBean bean, int position) {
        this.parent = parent;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void cancel() {
        parent.activity.closeLoding();
    }

    @Override
    public void confirm(Dialog dialog) {
        parent.activity.closeLoding();
        // "-1" is the action value that NoticeReadCallback treats as removing the row at this
        // position.
        parent.activity.noticeRead(bean.getId(), position, "-1");
        dialog.dismiss();
    }
}
