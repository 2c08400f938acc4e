package com.jaldevik.bookkeeping.date;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a raw PCM recording with AudioTrack on the calling thread; the listener hears when it ends.
 */
public class AudioPlayer {
    private final int sampleRate;
    private final int channelConfig;
    private final int encoding;

    public AudioPlayer(int sampleRate, int channelConfig, int encoding) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
    }

    public void play(String path, AudioCompletionListener listener) {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding), 1024);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding,
                bufferSize, AudioTrack.MODE_STREAM);
        try (InputStream in = new FileInputStream(path)) {
            track.play();
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = in.read(buffer)) > 0) {
                track.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            track.stop();
            track.release();
        }
        if (listener != null) {
            listener.onCompletion();
        }
    }

    public abstract static class AudioCompletionListener {
        public abstract void onCompletion();
    }
}
