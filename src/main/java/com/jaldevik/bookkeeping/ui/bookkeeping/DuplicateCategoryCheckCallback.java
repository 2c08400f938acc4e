/*
 * Validates a new custom category name against the list of the tab in use before adding it:
 * bookType 1 checks the first fragment and 2 checks the second. An equal name shows a toast and
 * leaves the dialog open. Any other bookType does nothing. Otherwise, addType adds the name and
 * the add dialog is dismissed.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.bean.EventTypeBean;
import com.jaldevik.bookkeeping.ui.callback.EmailCallback;

import java.util.List;

/**
 * 添加自定义分类
 */
class DuplicateCategoryCheckCallback implements EmailCallback {
    final Activity_TypeSetting activity;

    DuplicateCategoryCheckCallback(Activity_TypeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String name) {
        List<EventTypeBean> lists;
        int i;
        if (activity.bookType == 1) {
            lists = (((TypeSettingFragment) activity.fragments.get(0)).getListEntity());
            for (i = 0; i < lists.size(); i++) {
                // The comparison is exact and case-sensitive with no trimming, so "Food" and "Food
                // " count as different names.
                if (name.equals(lists.get(i).getCategoryName())) {
                    ToastUtil2.makeToast("该分类已存在");
                    return;
                }
            }
        } else if (activity.bookType == 2) {
            lists = (((TypeSettingFragment) activity.fragments.get(1)).getListEntity());
            for (i = 0; i < lists.size(); i++) {
                if (name.equals(lists.get(i).getCategoryName())) {
                    ToastUtil2.makeToast("该分类已存在");
                    return;
                }
            }
        } else {
            return;
        }
        activity.addType(name);
        activity.addTypeDialog.dismiss();// 添加分类后隐藏对话框
    }
}
