/*
 * Locks Activity_Speech whenever its list can still scroll upward, meaning it is not at the top,
 * and unlocks it once the top is reached. The check runs on every scroll state change.
 */
package com.jaldevik.bookkeeping.ui.detail;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class SpeechScrollListener extends RecyclerView.OnScrollListener {

    final Activity_Speech speech;

    SpeechScrollListener(Activity_Speech speech) {
        this.speech = speech;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        Log.d("Activity_Speech", "onScrollStateChanged = " + recyclerView.canScrollVertically(-1));
        if (recyclerView.canScrollVertically(-1)) {
            speech.lock();
        } else {
            speech.unlock();
        }
    }
}
