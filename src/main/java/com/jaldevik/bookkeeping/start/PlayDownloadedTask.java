/*
 * Plays one downloaded file with a fresh AudioPlayer, built with the same arguments as in
 * PlayFileTask, and reports completion to the owning DownloadCallback's listener.
 */
package com.jaldevik.bookkeeping.start;

import com.jaldevik.bookkeeping.date.AudioPlayer;

class PlayDownloadedTask implements Runnable {
    final DownloadCallback owner;
    final String path;

    PlayDownloadedTask(DownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        AudioPlayer audioPlayer = new AudioPlayer(16000, 4, 2);
        audioPlayer.play(path, owner.listener);
    }
}
