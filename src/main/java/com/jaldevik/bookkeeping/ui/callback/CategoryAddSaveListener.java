/*
 * Save handler for CategoryAddDialog: it rejects an empty name with a toast, and otherwise passes
 * the text to the callback without dismissing, so the dialog stays open.
 */
package com.jaldevik.bookkeeping.ui.callback;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.dialog.ToastUtil2;

class CategoryAddSaveListener implements View.OnClickListener {
    final CategoryAddDialog dialog;

    CategoryAddSaveListener(CategoryAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only a zero-length string is rejected; a name made only of spaces passes through
        // unchanged.
        if (TextUtils.isEmpty(dialog.categoryEdit.getText().toString())) {
            ToastUtil2.makeToast("分类名称不能为空");
        } else {
            dialog.callback.callback(dialog.categoryEdit.getText().toString());
        }
    }
}
