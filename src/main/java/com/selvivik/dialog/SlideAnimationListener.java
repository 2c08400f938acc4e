/*
 * Per-frame listener for PopupHelper.createAnimation. It moves slideView to the animated Y value
 * and, only when sliding out, fades alphaView.
 */
package com.selvivik.dialog;

import android.animation.ValueAnimator;
import android.view.View;

class SlideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PopupHelper popup;

    final View slideView;
    final boolean isIn;
    final View alphaView;

    SlideAnimationListener(PopupHelper popup, View slideView, boolean isIn, View alphaView) {
        this.popup = popup;

        this.slideView = slideView;
        this.isIn = isIn;
        this.alphaView = alphaView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curValue= (float) animation.getAnimatedValue();

        slideView.setY(curValue);
        if (!isIn) {
            // For example, a value of -100 with the 200 ms out duration gives an alpha of 1 -
            // 100/200 = 0.5.
            alphaView.setAlpha(1.0f - Math.abs(curValue) / animation.getDuration());
        }
    }
}
