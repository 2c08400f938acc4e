package com.cmcm.cmgame;

import com.cmcm.cmgame.observer.ui.GameListAdapter;

/**
 * Told which recommended game was chosen in the quit dialog; the same call as the recommend list
 * adapter's start listener.
 */
public interface ResultCallback extends GameListAdapter.OnGameStartListener {
}
