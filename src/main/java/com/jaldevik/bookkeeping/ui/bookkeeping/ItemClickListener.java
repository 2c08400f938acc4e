/*
 * Handles item clicks in the TypeSettingFragment's type list by logging whether its
 * typeListAdapter is in edit mode, read through the fragment's field, so that adapter must be set
 * first.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 支出item监听
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final TypeSettingFragment fragment;

    ItemClickListener(TypeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("setOnItemClickListener", fragment.typeListAdapter.getEditStatue() + "");

        if (fragment.typeListAdapter.getEditStatue()) {
        } else {

        }
    }
}
