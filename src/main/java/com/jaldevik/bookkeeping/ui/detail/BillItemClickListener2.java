/*
 * Opens the detail screen for a tapped bill in the search results after hiding the keyboard, and
 * ignores section header rows.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivik.dialog.ScreenUtil;
import com.jaldevik.bookkeeping.bean.BillBean;
import com.jaldevik.bookkeeping.bean.BillSectionBean;

class BillItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {

    final Activity_Search searchActivity;
    BillItemClickListener2(Activity_Search searchActivity) {
        this.searchActivity=searchActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ScreenUtil.notDoubleClick()) {
            return;
        }
        searchActivity.hideKeyboard();
        BillSectionBean item = (BillSectionBean) adapter.getData().get(position);
        // Only non-header items are cast to BillBean, so a tap on a header never reaches the
        // detail screen.
        if (!item.isHeader) {
            Activity_Detail.start(searchActivity.activity, (BillBean) item.t);
        }
    }
}
