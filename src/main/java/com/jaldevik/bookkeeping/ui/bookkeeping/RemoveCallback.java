/*
 * Handles a removed type by setting its itemType to 2 and adding it to uncheckList.
 * BookkeepingFragment shows only itemType 1 when it loads types. typeAdapter is then refreshed,
 * and uncheckTip shows while it has items and hides when it is empty.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.jaldevik.bookkeeping.bean.BookInterface;
import com.jaldevik.bookkeeping.bean.EventTypeBean;

/**
 * 类型被移除时的回调
 */
class RemoveCallback implements BookInterface.OnRemove {
    final TypeSettingFragment fragment;

    RemoveCallback(TypeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callRemove(EventTypeBean bean) {
        bean.setItemType(2);
        fragment.uncheckList.add(bean);
        fragment.typeAdapter.notifyDataSetChanged();
        if (fragment.typeAdapter.getItemCount() > 0) {
            fragment.uncheckTip.setVisibility(View.VISIBLE);
        } else {
            fragment.uncheckTip.setVisibility(View.GONE);
        }
    }
}
