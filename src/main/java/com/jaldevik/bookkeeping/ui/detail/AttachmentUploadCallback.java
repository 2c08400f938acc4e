/*
 * Receives the result of one attachment upload for the detail screen. Success stores the returned
 * string in the activity's shared uploadedUrls at index head and counts it, and once uploadCount
 * reaches pendingUploads the list becomes attachmentJson and saveBill runs. Failure closes the
 * loading view and shows a toast.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.selvivik.dialog.JsonUtils;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.orhanobut.logger.Logger;

class AttachmentUploadCallback extends OssUploader.UploadCallback {
    final int head;
    final Activity_Detail detailActivity;
    AttachmentUploadCallback(Activity_Detail detailActivity, int head) {
        this.detailActivity = detailActivity;
        this.head = head;
    }
    @Override
    public void onError(String s) {
        detailActivity.closeLoding();
        ToastUtil2.makeToast(R.string.ang_upload_failed_again);
    }

    @Override
    public void onResponse(String obj) {
        Logger.t("httpRequest").d(obj);
        // Storing by index keeps each result in its request's slot even when uploads finish out of
        // order.
        detailActivity.uploadedUrls.set(head, obj);
        detailActivity.uploadCount++;
        // Save the bill once every pending upload has finished
        if (detailActivity.uploadCount >= detailActivity.pendingUploads) {
            detailActivity.closeLoding();
            detailActivity.attachmentJson = JsonUtils.toJson(detailActivity.uploadedUrls);
            detailActivity.saveBill();
        }
    }
}
