/*
 * When loading reports status 0, meaning success, plays the sample SoundHelper stored at volume
 * 0.4; a failed load plays nothing.
 */
package com.selvivik.dialog;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
        if (status == 0) {
            soundPool.play(SoundHelper.soundId, 0.4f, 0.4f, 0, 0, 1);
        }
    }
}
