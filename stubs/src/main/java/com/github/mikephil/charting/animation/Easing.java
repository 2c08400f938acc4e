// Stand-in for MPAndroidChart's Easing (library not served), written from this project's calls:
// the easing curve handed to a chart's animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * Maps the elapsed fraction of an animation (0..1) to its progress (0..1).
     */
    public interface EasingFunction extends TimeInterpolator {
    }

    /**
     * Slow start, fast middle, slow end: quadratic in each half.
     */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    };
}
