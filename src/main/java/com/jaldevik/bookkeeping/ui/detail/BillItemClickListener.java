/*
 * Opens the detail screen for a tapped bill row after clearing the fragment's state through
 * resetState. Header rows clear the state but open nothing.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;

class BillItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final DetailFragment detail;

    BillItemClickListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A true result from notDoubleClick() drops the tap before any state is reset.
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        detail.resetState();

        BillSectionBean item = (BillSectionBean) adapter.getData().get(position);
        if (!item.isHeader) {
            Activity_Detail.start(detail.activity, (BillBean) item.t);
        }
    }
}
