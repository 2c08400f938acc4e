/*
 * Plays one bundled sound from a SoundPool built lazily. The first call builds the pool and starts
 * loading R.raw.abc, and SoundLoadListener plays it once loading succeeds. Later calls play the
 * stored soundId straight away at volume 0.4, once, at normal rate.
 */
package com.selvivik.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.base.AppContext;
import com.base.R;

public class SoundHelper {

    private static Context getAppContext() {

        return AppContext.getContext();
    }

    private static SoundPool soundPool;
    static int soundId;

    public static void playSound() {
        if (soundPool == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().build();
            } else {

                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }


            soundId = soundPool.load(getAppContext(), R.raw.abc, 1);

            // 首次加载完成后再播放
            soundPool.setOnLoadCompleteListener(new SoundLoadListener());
        } else {
            soundPool.play(soundId, 0.4f, 0.4f, 0, 0, 1);
        }
    }
}
