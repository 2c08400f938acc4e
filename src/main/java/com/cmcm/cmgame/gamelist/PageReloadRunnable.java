/*
 * Runnable that calls sortGameList() on the given GameListAdapter2 when run.
 */
package com.cmcm.cmgame.gamelist;

class PageReloadRunnable implements Runnable {
    final GameListAdapter2 owner;

    PageReloadRunnable(GameListAdapter2 adapter) {
        owner = adapter;
    }

    @Override
    public void run() {
        owner.sortGameList();
    }
}
