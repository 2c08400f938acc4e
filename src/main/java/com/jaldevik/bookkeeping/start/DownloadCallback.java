/*
 * Receives the local path of a downloaded audio file and queues a PlayDownloadedTask on ThreadUtil
 * to play it, passing along the listener given at construction; download errors are ignored.
 */
package com.jaldevik.bookkeeping.start;

import com.selvivik.dialog.HttpClient;
import com.selvivik.dialog.ThreadUtil;
import com.jaldevik.bookkeeping.date.AudioPlayer;
import com.orhanobut.logger.Logger;

final class DownloadCallback extends HttpClient.DownloadListener {

    final AudioPlayer.AudioCompletionListener listener;

    DownloadCallback(AudioPlayer.AudioCompletionListener audioListener) {
        listener = audioListener;
    }

    @Override
    public void onResponse(String filePath) {
        Logger.d("下载完成 = " + filePath);
        ThreadUtil.addThread(new PlayDownloadedTask(this, filePath));
    }
    @Override public void onError(String errorInfo) {
    }
}
