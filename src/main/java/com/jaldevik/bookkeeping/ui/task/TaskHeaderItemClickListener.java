/*
 * Handles taps on the featured-task grid. A tap that ScreenUtil.notDoubleClick rejects is dropped;
 * otherwise the click sound plays. A logged-in user gets the task's source page opened in the
 * in-app web view, and the task is registered with the server only if AppUtils.isTaskOver reports
 * it unfinished. A logged-out user is sent to login instead.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;

class TaskHeaderItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final TaskFragment taskFragment;

    TaskHeaderItemClickListener(TaskFragment taskFragment0) {
        taskFragment = taskFragment0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (ScreenUtil.notDoubleClick()) {
            return;
        } else {
            taskFragment.playClickSound();
        }
        boolean islogin = PrefsHelper.getBoolean("key_sp_islogin");
        if (islogin) {
            // The position indexes the adapter's own data, so it matches the grid item shown.
            ActListsBean.APIDATABean.ItemsBean itemsBean = (ActListsBean.APIDATABean.ItemsBean) baseQuickAdapter.getData().get(i);
            String url = itemsBean.getSource();
            // The page opens without checking the source URL, unlike the list's default branch,
            // which skips empty sources.
            WebViewActivity.start(taskFragment.activity, url);
            String name = itemsBean.getUniqueName();
            boolean taskOver = AppUtils.isTaskOver(name);
            // Skipping finished tasks keeps repeat taps from sending another apply request.
            if (!taskOver) {
                taskFragment.actApply(itemsBean.getId(), itemsBean.getUniqueName());
            }
        } else {
            Activity_Login.start(taskFragment.activity);
        }
    }
}
