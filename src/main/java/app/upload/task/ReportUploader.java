/*
 * Process-wide uploader that sends report bytes to the server named by LogAgent's channel URL.
 * upload queues a raw socket send and uploadFiles queues a directory batch, both on a shared
 * thread pool. postData is the blocking HTTP POST used by batch and HTTP tasks, and it reads the
 * reply through ReportResult. Tasks share the base URL, the host and the lock that serializes
 * batch runs.
 */
package app.upload.task;

import android.net.Uri;
import android.text.TextUtils;

import app.config.LogAgent;
import app.upload.callback.BatchCallback;
import app.upload.callback.ReportCallback;
import infoc.serialize.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportUploader {

    String baseUrl = LogAgent.getChannel();

    String host;

    public ThreadPoolExecutor executor;

    /**
     * Monitor held by each BatchUploadTask for its whole run.
     */
    final Object lock = new Object();

    private static ReportUploader instance;

    private ReportUploader() {
        // The executor is created only when the channel is non-empty, so upload and uploadFiles
        // need a channel set before the first getInstance call.
        if (TextUtils.isEmpty(baseUrl)) {
            Logger.error("请设置服务器地址");
        } else {
            host = Uri.parse(LogAgent.getChannel()).getHost();
            // Because the queue is unbounded, the pool never grows past its two core threads, and
            // further tasks wait in the queue.
            executor = new ThreadPoolExecutor(2, 6, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
    }

    public static ReportUploader getInstance() {
        if (instance == null) {
            synchronized (ReportUploader.class) {
                if (instance == null) {
                    instance = new ReportUploader();
                }
            }
        }
        return instance;
    }

    static boolean postData(String url, byte[] data, ReportCallback callback) {

        boolean result = false;

        // Null data fails at once without calling the callback.
        if (data == null) {
            return false;
        }

        try {

            URL httpurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) httpurl.openConnection();
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            connection.connect();

            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();


                // An HTTP error status makes getInputStream throw, and the catch below turns that
                // into a failed result.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String content = "";
                String line = null;
                int i = 0;
                // Keeps at most five reply lines and appends CRLF after each, so
                // ReportResult.parse can split them again.
                while ((line = reader.readLine()) != null) {
                    content += line;
                    content += "\r\n";
                    i = i + 1;
                    if (i > 4) {
                        break;
                    }
                }
                reader.close();
                connection.disconnect();

                ReportResult reportResult = ReportResult.parse(content);
                if (reportResult != null && reportResult.result == 1) {
                    result = true;
                    Logger.debug("result： " + content);
                } else {
                    Logger.warn("result： " + content);
                }

        } catch (Exception e) {
            Logger.logException(e);
        }

        // Runs on the calling thread after both a parsed reply and an exception; onFailure gets
        // the original bytes.
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else {
                callback.onFailure(data);
            }
        }

        return result;
    }

    /**
     * Interruption is logged and swallowed, with the thread's interrupt flag left cleared, so
     * callers simply carry on.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }

    /**
     * Queues a socket send; the callback hears the result on a pool thread.
     */
    public final void upload(byte[] data, ReportCallback callback) {
        executor.execute(new SocketSendTask(this, data, callback));
    }

    public final void uploadFiles(File file, BatchCallback callback) {
        executor.execute(new BatchUploadTask(this, file, callback));
    }
}
