/*
 * Posts bytes to the base URL's /c/v2/ endpoint; postData reports the outcome to the callback,
 * which may be null.
 */
package app.upload.task;

import app.upload.callback.ReportCallback;

public final class HttpSendTask implements Runnable {

    final byte[] data;

    final ReportCallback callback;

    final ReportUploader owner;

    public HttpSendTask(ReportUploader owner, byte[] data, ReportCallback callback) {
        this.owner = owner;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ReportUploader.postData(owner.baseUrl + "/c/v2/", data, callback);
    }
}
