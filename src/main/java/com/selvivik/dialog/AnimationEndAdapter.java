/*
 * Reports the end of an animation started by PopupHelper.createAnimation to the
 * AnimationEndListener given with it, and calls nothing when that listener is null.
 */
package com.selvivik.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndAdapter extends AnimatorListenerAdapter {
    final PopupHelper popup;
    final PopupHelper.AnimationEndListener listener;

    AnimationEndAdapter(PopupHelper popup, PopupHelper.AnimationEndListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (listener != null) {
            listener.animEnd();
        }
    }
}
