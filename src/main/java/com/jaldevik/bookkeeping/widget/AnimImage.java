/*
 * An ImageView that plays a short pulse when touched: each finger-down starts a 300 ms AnimatorSet
 * that scales the view up to 1.6 times and back, on both axes at once.
 */
package com.jaldevik.bookkeeping.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class AnimImage extends ImageView {
    public AnimImage(Context context) {
        this(context, null);
    }

    public AnimImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
        }
        // Returning false even after ACTION_DOWN leaves the gesture unconsumed, so it falls
        // through to the parent and this view receives no further events of that gesture.
        return false;
    }

    public void start() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "ScaleY", 1f, 1.6f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
