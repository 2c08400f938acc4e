/*
 * Offers deletion of a notice when its row is long-pressed.
 */
package com.jaldevik.bookkeeping.ui.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivik.dialog.DialogUtils;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;

class NoticeItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final Activity_NoticeList activity;

    NoticeItemLongClickListener(Activity_NoticeList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeBean.APIDATABean.ItemsBean bean = (NoticeBean.APIDATABean.ItemsBean) adapter.getData().get(position);
        // Only items with category 2 pass this test and get the delete dialog; category 1 and any
        // other value fall through.
        if (bean.getCategory() != 1 && bean.getCategory() == 2) {
            DialogUtils.showOkCancel(activity.activity,
                    activity.getString(R.string.confirm_delete_message),
                    null, new NoticeDeleteDialogListener(this, bean, position));
            // Returning true consumes the long press; returning false reports it as unhandled to
            // the adapter.
            return true;
        }

        return false;
    }
}
