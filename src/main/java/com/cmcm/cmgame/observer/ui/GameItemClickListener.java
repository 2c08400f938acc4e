/*
 * Starts a game when its item is tapped, passing the id captured at bind time to the start
 * listener; with no listener set, the tap does nothing.
 */
package com.cmcm.cmgame.observer.ui;

import android.view.View;

class GameItemClickListener implements View.OnClickListener {
    final GameListAdapter.OnGameStartListener listener;
    final String gameId;
    final GameListAdapter.GameViewHolder holder;

    GameItemClickListener(GameListAdapter.GameViewHolder holder, GameListAdapter.OnGameStartListener listener, String gameId) {
        this.holder = holder;
        this.listener = listener;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGameStart(gameId);
        }
    }
}
