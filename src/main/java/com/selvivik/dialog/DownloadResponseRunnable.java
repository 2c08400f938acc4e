package com.selvivik.dialog;

import java.io.File;

/**
 * Reports a finished download by passing the file's absolute path to the listener's onResponse.
 * The path is computed when run, not when the object is constructed.
 */
class DownloadResponseRunnable implements Runnable {
    final HttpClient downloader;
    final HttpClient.DownloadListener listener;
    final File file;

    DownloadResponseRunnable(HttpClient downloader, HttpClient.DownloadListener listener, File file) {
        this.downloader = downloader;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run() {
        listener.onResponse(file.getAbsolutePath());
    }
}
