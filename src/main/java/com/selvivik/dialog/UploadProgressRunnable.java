/*
 * Forwards one upload percentage to the body's listener onProgress. FileRequestBody posts it
 * through the downloader's handler.
 */
package com.selvivik.dialog;

class UploadProgressRunnable implements Runnable {
    final FileRequestBody body;
    final int progress;

    UploadProgressRunnable(FileRequestBody body, int progress) {
        this.body = body;
        this.progress = progress;
    }

    @Override
    public void run() {
        body.listener.onProgress(progress);
    }
}
