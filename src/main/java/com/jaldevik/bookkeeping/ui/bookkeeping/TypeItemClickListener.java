/*
 * Routes taps in the category grid: the last cell opens category settings, and any other cell
 * selects its category through the fragment. Opening settings requires the login flag in
 * preferences; without it, the login screen opens instead.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import android.view.View;

import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;

/**
 * 分类列表的点击事件监听
 */
class TypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookkeepingFragment fragment;

    TypeItemClickListener(BookkeepingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.hideKeyboard();
        // With 8 items, position 7 is the settings entry and positions 0 to 6 are categories.
        if ((fragment.typeAdapter.getItemCount() - 1) == position) {
            // Only the settings entry is filtered by notDoubleClick; category taps always go
            // through.
            if (ScreenUtil.notDoubleClick())
                return;
            if (PrefsHelper
                    .getBoolean("key_sp_islogin")) {
                Activity_TypeSetting.start(fragment.activity,
                        fragment.type);
            } else {
                Activity_Login.start(fragment.activity);
            }
        } else {
            fragment.onItemClickListener(position);
        }
    }
}
