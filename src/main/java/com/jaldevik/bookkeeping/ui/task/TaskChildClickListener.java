/*
 * Routes taps on a task row's action button to the right screen, by the row's unique name. Taps on
 * other child views are ignored, as are taps that ScreenUtil.notDoubleClick rejects. Most branches
 * need the login flag from preferences and send a logged-out user to the login screen. The card
 * branch instead picks between two host-activity calls by completion state, and the default branch
 * opens the task's web page and registers the task with the server.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.ActListsBean;
import com.jaldevik.bookkeeping.date.DialogUtils;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.WebViewActivity;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

class TaskChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final TaskFragment taskFragment;

    TaskChildClickListener(TaskFragment taskFragment0) {
        taskFragment = taskFragment0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        boolean islogin;
        // Only the go button reacts; other child views of the row do nothing here.
        if (view.getId() == R.id.tv_go_invite) {
            // When notDoubleClick returns true the tap is dropped before any sound or navigation.
            if (ScreenUtil.notDoubleClick()) {
                return;
            } else {
                taskFragment.playClickSound();
            }
            ActListsBean.APIDATABean.ItemsBean itemsBean = (ActListsBean.APIDATABean.ItemsBean) baseQuickAdapter.getData().get(i);
            String name = itemsBean.getUniqueName();
            // The task's unique name from the server picks the branch; an unlisted name falls to
            // the default web-page branch.
            switch (name) {
                // Both names go to the same share screen.
                case "invitermb":
                case "invitegold":
                    islogin = PrefsHelper.getBoolean("key_sp_islogin");
                    if (islogin) {
                        Activity_Share.start(taskFragment.activity);
                    } else {
                        Activity_Login.start(taskFragment.activity);
                    }
                    break;
                // The only branch that does something for logged-out users: it uses a separate
                // preference flag in place of the server-side completion check.
                case "card":
                    islogin = PrefsHelper.getBoolean("key_sp_islogin");
                    if (islogin) {
                        // Logged in, completion comes from AppUtils.isTaskOver: true plays the
                        // completion on the host, false jumps to the main screen.
                        boolean isTaskOver = AppUtils.isTaskOver("card");
                        if (isTaskOver) {
                            // Casts the host to Activity_Task, so this path assumes the fragment
                            // is hosted there; the null check covers a fragment no longer
                            // attached.
                            Activity_Task activity = (Activity_Task) taskFragment.getActivity();
                            if (activity != null) {
                                activity.playComp();
                            }
                        } else {
                            Activity_Task activity = (Activity_Task) taskFragment.getActivity();
                            if (activity != null) {
                                activity.jumpMain();
                            }
                        }
                    } else {
                        // Logged out, the stored nologged_card flag replaces isTaskOver to pick
                        // the same two outcomes.
                        boolean noLoggedCard = PrefsHelper.getBoolean("key_sp_nologged_card");
                        if (noLoggedCard) {
                            Activity_Task activity = (Activity_Task) taskFragment.getActivity();
                            if (activity != null) {
                                activity.playComp();
                            }
                        } else {
                            Activity_Task activity = (Activity_Task) taskFragment.getActivity();
                            if (activity != null) {
                                activity.jumpMain();
                            }
                        }
                    }
                    // Logged after every branch above, so the event fires whether or not the user
                    // is logged in.
                    MobclickAgent.onEvent(taskFragment.activity, "daka");
                    break;
                case "bookkeeping":
                    islogin = PrefsHelper.getBoolean("key_sp_islogin");
                    if (islogin) {
                        // Opens bookkeeping with argument 1.
                        Activity_Bookkeeping.start(taskFragment.activity, 1);
                    } else {
                        Activity_Login.start(taskFragment.activity);
                    }
                    break;
                case "share":
                    islogin = PrefsHelper.getBoolean("key_sp_islogin");
                    if (islogin) {
                        Activity_Share.start(taskFragment.activity);
                    } else {
                        Activity_Login.start(taskFragment.activity);
                    }
                    break;
                case "invitebuild":
                    islogin = PrefsHelper.getBoolean("key_sp_islogin");
                    if (islogin) {
                        // Shows the invite-code input dialog and logs an analytics event only when
                        // logged in.
                        DialogUtils.showInputCode(taskFragment.activity);
                        MobclickAgent.onEvent(taskFragment.activity, "yaoqingma1");
                    } else {
                        Activity_Login.start(taskFragment.activity);
                    }
                    break;
                default:
                    islogin = PrefsHelper.getBoolean("key_sp_islogin");
                    if (islogin) {
                        // A task with no source URL does nothing, even when logged in.
                        if (!TextUtils.isEmpty(itemsBean.getSource())) {
                            WebViewActivity.start(taskFragment.activity, itemsBean.getSource());
                            // Registers the task with the server right after opening its page;
                            // unlike the header grid, isTaskOver is not checked first.
                            taskFragment.actApply(itemsBean.getId(), itemsBean.getUniqueName());
                        }
                    } else {
                        Activity_Login.start(taskFragment.activity);
                    }
                    break;
            }
        }
    }
}
