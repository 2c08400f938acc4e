/*
 * Wraps a single onProgress call with a captured progress value, so it can be posted, for example
 * to a Handler, and run later.
 */
package com.selvivik.dialog;

class DownloadProgressRunnable implements Runnable {
    final HttpClient downloader;
    final HttpClient.DownloadListener listener;
    final int progress;

    DownloadProgressRunnable(HttpClient downloader, HttpClient.DownloadListener listener, int progress) {
        this.downloader = downloader;
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.onProgress(progress);
    }
}
