/*
 * Uploads local files to an object storage bucket asynchronously and reports the public URL,
 * progress or an error through an UploadCallback. The constructor builds the client with
 * credentials fetched from an app server. asyncPutImage checks its input and hands the request to
 * the client, after which UploadProgressListener and UploadResultListener translate the client's
 * callbacks for the caller.
 */
package com.jaldevik.bookkeeping.date;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

public class OssUploader {

  private OSS oss;

  private static final String bucket = "upload-bucket";

  // The system property bookkeeping.baseurl, when set, points STS and downloads at that server
  // (the backend stand-in), which keeps the bucket as the first path segment; uploads then go
  // through it as a proxy on the port in bookkeeping.ossport.
  private static final String stubURL = System.getProperty("bookkeeping.baseurl");

  /**
   * Credentials are requested from this server; with the base URL property set, it becomes that
   * base followed by /sts/.
   */
  private static final String appServerURL = stubURL == null ? "http://sts.example/" : stubURL + "/sts/";

  /**
   * Prefix for public object URLs; UploadResultListener joins it with the object key after a
   * successful upload.
   */
  public static final String URLHead = stubURL == null ? "http://upload-bucket.example/" : stubURL + "/" + bucket + "/";

  private static final String endPoint = stubURL == null ? "https://oss-cn-shenzhen.aliyuncs.com" : "http://oss-cn-shenzhen.aliyuncs.com";

  public OssUploader(Context context) {
    // in app server authorise
    OSSCredentialProvider credentialProvider =
        new OSSAuthCredentialsProvider(appServerURL);
    // init oss client
    ClientConfiguration conf = new ClientConfiguration();
    // 15-second connect and socket timeouts, up to 5 parallel requests and 2 retries per failed
    // request.
    conf.setConnectionTimeout(15 * 1000);
    conf.setSocketTimeout(15 * 1000);
    conf.setMaxConcurrentRequest(5);
    conf.setMaxErrorRetry(2);
    // With the base URL set, traffic goes through its host as a proxy on the configured port, and
    // HTTP DNS is turned off.
    if (stubURL != null) {
      conf.setProxyHost(Uri.parse(stubURL).getHost());
      conf.setProxyPort(Integer.getInteger("bookkeeping.ossport"));
      conf.setHttpDnsEnable(false);
    }
    oss = new OSSClient(context, endPoint, credentialProvider, conf);
    // set log
    OSSLog.enableLog();
  }

  /**
   * Builds a new client on every call; nothing is cached.
   */
  public static OssUploader getInstance(Context context) {
    return new OssUploader(context);
  }

  public void asyncPutImage(String objectKey, final String localFile,
      final UploadCallback cb) {
    OSSLog.logDebug("upload start");
    // An empty key or a missing file fails synchronously through onError, before any request is
    // made.
    if (objectKey.equals("")) {
      Log.w("AsyncPutImage", "ObjectNull");
      cb.onError("ObjectNull");
      return;
    }
    File file = new File(localFile);
    if (!file.exists()) {
      Log.w("AsyncPutImage", "FileNotExist");
      Log.w("LocalFile", localFile);
      cb.onError("FileNotExist");
      return;
    }
    OSSLog.logDebug("create PutObjectRequest ");
    PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);
    // 文件效验
    put.setCRC64(OSSRequest.CRC64Config.YES);
    // 异步进度
    put.setProgressCallback(new UploadProgressListener(this, cb));
    OSSLog.logDebug(" asyncPutObject ");
    oss.asyncPutObject(put,
        new UploadResultListener(this, cb));
  }

  /**
   * onProgress has an empty default, so callers need only implement the two result methods.
   */
  public static abstract class UploadCallback {

    public abstract void onResponse(String url);

    public abstract void onError(String errorMsg);

    public void onProgress(int progress) {
    }
  }

}
