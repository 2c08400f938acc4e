/*
 * Wraps the holder's reportExposure() in a Runnable so the exposure report can be scheduled.
 */
package com.cmcm.cmgame.gamelist;

class ExposureRunnable implements Runnable {
    final GameListAdapter2.GameItemHolder holder;

    ExposureRunnable(GameListAdapter2.GameItemHolder gameItemHolder) {
        holder = gameItemHolder;
    }

    @Override
    public void run() {
        holder.reportExposure();
    }
}
