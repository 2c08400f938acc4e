/*
 * Forwards each registry notification to its holder, which then checks and reports that item's
 * exposure.
 */
package com.cmcm.cmgame.observer.ui;

import com.cmcm.cmgame.observer.CallbackRegistry;

class ExposureListener implements CallbackRegistry.Listener {
    final BaseGameHolder holder;

    ExposureListener(BaseGameHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNotify() {
        holder.reportExposure();
    }
}
