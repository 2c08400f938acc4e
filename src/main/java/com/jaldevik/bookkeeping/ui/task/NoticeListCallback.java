/*
 * Handles the notice-list reply. It copies each notice's text into the fragment's noticeTexts and
 * rebuilds the flipper while the ticker is active. An empty list, a null parse or an error keeps
 * the previous texts, so the ticker goes on showing what it had.
 */
package com.jaldevik.bookkeeping.ui.task;

import com.selvivik.dialog.CollectionUtil;
import com.selvivik.dialog.HttpClient;
import com.jaldevik.bookkeeping.bean.http.NoticeListBean;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.util.Iterator;
import java.util.List;

class NoticeListCallback extends HttpClient.DownloadListener {
    final TaskFragment taskFragment;

    NoticeListCallback(TaskFragment taskFragment0) {
        taskFragment = taskFragment0;
    }

    @Override
    public void onError(String result) {
    }

    @Override
    public void onResponse(String result) {
        NoticeListBean noticeListBean = AppUtils.httpRequest(result, NoticeListBean.class);
        if (noticeListBean != null) {
            List<NoticeListBean.APIDATABean> noticeList = noticeListBean.getAPIDATA();
            boolean isEmpty = CollectionUtil.isEmpty(noticeList);
            if (!isEmpty) {
                // Cleared only once a non-empty list is in hand, so a reply without data never
                // blanks the ticker.
                taskFragment.noticeTexts.clear();
                Iterator<NoticeListBean.APIDATABean> it = noticeList.iterator();
                while (it.hasNext()) {
                    NoticeListBean.APIDATABean bean = it.next();
                    String text = bean.getText();
                    taskFragment.noticeTexts.add(text);
                }
                // Guards against rebuilding the flipper after onDestroyView has set the flag
                // false.
                if (taskFragment.flipperActive) {
                    taskFragment.refreshNoticeFlipper();
                }
            }
        }
    }
}
