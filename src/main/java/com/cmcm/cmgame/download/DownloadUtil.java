/*
 * Singleton wrapper around one OkHttpClient that starts asynchronous file downloads. download
 * queues the request and returns at once; DownloadCallback later calls createDir for the target
 * directory and streams the body into the file.
 */
package com.cmcm.cmgame.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadUtil {

    private static DownloadUtil instance;

    /**
     * Shared by every download: 10 seconds to connect, 20 seconds between reads.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private DownloadUtil() {
        client.retryOnConnectionFailure();
    }

    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Creates any missing parent directories and returns the absolute path that the callback
     * writes into.
     */
    final String createDir(String dirPath) throws IOException {
        File file = new File(dirPath);
        if (!file.exists()) if (!file.mkdirs()) file.createNewFile();
        return file.getAbsolutePath();
    }

    public void download(String url, String dirPath, String fileName, DownloadListener downloadListener) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request)
                .enqueue(new DownloadCallback(this, downloadListener, dirPath, fileName));
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailure(Exception e);
    }

}
