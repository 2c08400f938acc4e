/*
 * Handles taps in Activity_AddType's category list. The keyboard is hidden on every tap, and then
 * only non-header rows are selected, by their adapter position, which counts headers.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.bean.AddTypeSectionBean;

class AddTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Activity_AddType activity;

    AddTypeItemClickListener(Activity_AddType activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.hideKeyboard();

        AddTypeSectionBean sectionBean = (AddTypeSectionBean) adapter.getData().get(position);
        if (!sectionBean.isHeader) {
            activity.selectItem(position);
        }
    }
}
