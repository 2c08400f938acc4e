/*
 * Drives the notice ticker's periodic loop on the main thread, through flags shared with
 * TaskFragment. Each message fetches notices if the fragment is ready, or records that a fetch is
 * pending. It then reschedules itself after the number of seconds in preferences. The loop stops
 * when flipperActive is false or the stored interval is not positive.
 */
package com.jaldevik.bookkeeping.ui.task;

import android.os.Handler;
import android.os.Message;

import com.selvivik.dialog.PrefsHelper;

class NoticeFlipperHandler extends Handler {
    final TaskFragment taskFragment;

    NoticeFlipperHandler(TaskFragment taskFragment0) {
        taskFragment = taskFragment0;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Cleared in onDestroyView, so a message that is still queued does nothing after the view
        // is gone.
        if (taskFragment.flipperActive) {
            if (taskFragment.noticeReady) {
                taskFragment.fetchNotices();
                taskFragment.fetchPending = false;
            } else {
                taskFragment.fetchPending = true;
            }

            // Defaults to "0", so with no stored interval the loop runs once and is not
            // rescheduled.
            String sTime = PrefsHelper.getString("key_sp_share_noticeScreenTime", "0");
            int nTime = Integer.valueOf(sTime);
            boolean has = nTime > 0;
            if (has) {
                // Seconds to milliseconds: a stored "5" gives 5 × 1000 = 5000 ms before the next
                // message.
                int delay = nTime * 1000;
                taskFragment.handler.sendEmptyMessageDelayed(0, delay);
            }
        }
    }
}
