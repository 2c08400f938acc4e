/*
 * Collects the results of a batch of image uploads for the fragment. Each success appends its
 * response to imagePaths and increments imageUploaded. When the count reaches imageTotal, the
 * loading indicator closes and the list is serialized into imageName, which saving stores as the
 * bill attachment.
 */
package com.jaldevik.bookkeeping.ui.bookkeeping;

import com.selvivik.dialog.JsonUtils;
import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.date.OssUploader;
import com.orhanobut.logger.Logger;

class ImageUploadCallback extends OssUploader.UploadCallback {
    final BookkeepingFragment fragment;

    ImageUploadCallback(BookkeepingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 上传图片失败
     */
    @Override
    public void onError(String msg) {
        // A failure changes neither imageUploaded nor imageName; it only closes the indicator and
        // shows a retry toast.
        fragment.closeLoding();
        ToastUtil2.makeToast(R.string.ang_upload_failed_again);
    }

    /**
     * 上传图片成功
     */
    @Override
    public void onResponse(String response) {
        Logger.t("httpRequest").d(response);
        fragment.imagePaths.add(response);
        fragment.imageUploaded = fragment.imageUploaded + 1;
        // With imageTotal 3, imageName is set only on the third success, as a JSON list of
        // all three responses.
        if (fragment.imageUploaded >= fragment.imageTotal) {
            fragment.closeLoding();
            fragment.imageName = JsonUtils.toJson(fragment.imagePaths);
        }
    }
}
