/*
 * Turns the storage client's byte counts for an upload into a whole percentage for the caller's
 * UploadCallback.
 */
package com.jaldevik.bookkeeping.date;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.jaldevik.bookkeeping.date.OssUploader.UploadCallback;

class UploadProgressListener implements OSSProgressCallback<PutObjectRequest> {

  final UploadCallback uploadCallback;
  final OssUploader ossUploader;

  UploadProgressListener(OssUploader ossUploader, UploadCallback uploadCallback) {
    this.ossUploader = ossUploader;
    this.uploadCallback = uploadCallback;
  }

  @Override
  public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    // Multiplying before dividing keeps the percentage exact until the final integer division;
    // e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
    int progress = (int) (100 * currentSize / totalSize);
    uploadCallback.onProgress(progress);
  }
}
