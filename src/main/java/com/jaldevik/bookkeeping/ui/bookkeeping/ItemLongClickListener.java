/*
 * A long press puts typeListAdapter and typeAdapter into edit mode if they are not already, starts
 * a drag at the pressed position and sets the host activity, which must be Activity_TypeSetting,
 * to edit mode; returning false leaves the press unconsumed.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;
import android.widget.AdapterView;

/**
 * 支出item长点击监听
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TypeSettingFragment fragment;

    ItemLongClickListener(TypeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.typeListAdapter.getEditStatue()) {
            fragment.typeListAdapter.setEdit();
        }
        if (!fragment.typeAdapter.getEditStatue()) {
            fragment.typeAdapter.setEdit();
        }

        fragment.scrollView.startDrag(position);
        ((Activity_TypeSetting) fragment.getActivity()).setEdit();
        return false;
    }
}
