/*
 * Saves where the draggable view was released under two preference keys, truncating the float
 * coordinates to int; for example, 120.7 and 48.2 are stored as 120 and 48.
 */
package com.jaldevik.bookkeeping.ui.detail;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.widget.DraggableFrameLayout;

class SpeechDragListener implements DraggableFrameLayout.OnViewUpListener {

    final DetailFragment detail;

    SpeechDragListener(DetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onViewReleased(float left, float top) {
        PrefsHelper.putInt("key_sp_speech_x", (int) left);
        PrefsHelper.putInt("key_sp_speech_y", (int) top);
    }
}
