/*
 * Relays the outcome of an upload to the caller's UploadCallback. On success the caller gets a
 * public URL, and on failure a single error text.
 */
package com.jaldevik.bookkeeping.date;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaldevik.bookkeeping.date.OssUploader.UploadCallback;

class UploadResultListener implements
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

  final UploadCallback uploadCallback;
  final OssUploader ossUploader;

  UploadResultListener(OssUploader ossUploader, UploadCallback uploadCallback) {
    this.ossUploader = ossUploader;
    this.uploadCallback = uploadCallback;
  }

  @Override
  public void onSuccess(PutObjectRequest request, PutObjectResult result) {
    Log.d("PutObject", "UploadSuccess");
    // The URL is URLHead with the object key appended unchanged, e.g. key "img/a.jpg" ends the URL
    // as "img/a.jpg".
    String url = OssUploader.URLHead + request.getObjectKey();
    Log.d("url", url);
    Log.d("ETag", result.getETag());
    Log.d("RequestId", result.getRequestId());
    Log.d("Object", request.getObjectKey());
    uploadCallback.onResponse(url);
  }

  @Override
  public void onFailure(PutObjectRequest request, ClientException clientExcepion,
      ServiceException serviceException) {
    // 请求异常
    String info = "";
    if (clientExcepion != null) {
      // 本地异常如网络异常等
      clientExcepion.printStackTrace();
      info = clientExcepion.toString();
    }
    if (serviceException != null) {
      // 服务异常
      Log.e("ErrorCode", serviceException.getErrorCode());
      Log.e("RequestId", serviceException.getRequestId());
      Log.e("HostId", serviceException.getHostId());
      Log.e("RawMessage", serviceException.getRawMessage());
      // When both exceptions are present, the service one's text wins because it is assigned last;
      // with neither, onError gets an empty string.
      info = serviceException.toString();
    }
    Log.d("info", info);
    uploadCallback.onError(info);
  }

}
