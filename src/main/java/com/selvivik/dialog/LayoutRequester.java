/*
 * A Runnable that asks the wrapped CoordinatorLayout for a new layout pass each time it runs.
 */
package com.selvivik.dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

final class LayoutRequester implements Runnable {

    final CoordinatorLayout layout;

    LayoutRequester(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.requestLayout();
    }
}
