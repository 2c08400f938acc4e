/*
 * Decides whether a view counts as shown. It must be visible and have a parent, its nearest five
 * ancestors must be visible, and at least 80% of its area must be visible on screen.
 */
package com.cmcm.cmgame.util;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

    public static boolean isViewShown(View view) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (view.getParent() == null) {
            return false;
        }

        View tempParent = view;
        // Only up to five ancestor levels are checked; any ancestors higher up are ignored.
        for (int i = 0; i < 5; i++) {
            if (tempParent != null && tempParent.getParent() instanceof View) {
                tempParent = (View) tempParent.getParent();
                if (tempParent == null) {
                    continue;
                }
                if (tempParent.getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
        }

        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect)) {
            double visible = rect.width() * rect.height();
            double total = view.getWidth() * view.getHeight();
            // For example, a 100x100 view with a 100x70 visible rect gives 7000 < 8000, so the
            // result is false.
            return visible >= total * 0.8f;
        }

        return false;
    }
}
