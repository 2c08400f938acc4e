/*
 * Runnable that plays a File through a new AudioPlayer using its absolute path, with the same
 * player arguments as PlayDownloadedTask, and reports to the given completion listener.
 */
package com.jaldevik.bookkeeping.start;

import com.jaldevik.bookkeeping.date.AudioPlayer;

import java.io.File;

final class PlayFileTask implements Runnable {
    final File file;
    final AudioPlayer.AudioCompletionListener listener;

    PlayFileTask(File file, AudioPlayer.AudioCompletionListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        String absolutePath = file.getAbsolutePath();
        new AudioPlayer(16000, 4, 2).play(absolutePath, listener);
    }
}
