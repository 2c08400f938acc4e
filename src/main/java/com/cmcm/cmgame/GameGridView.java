package com.cmcm.cmgame;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.observer.ui.GameListAdapter;

import java.util.List;

/**
 * Recommended games of the quit dialog as a three-column grid.
 */
public class GameGridView extends RecyclerView {

    private final GameListAdapter adapter = new GameListAdapter();

    public GameGridView(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(adapter);
    }

    public void setShowData(List<String> gameIds) {
        adapter.updateGames(gameIds);
    }

    public void setGameStartListener(ResultCallback callback) {
        adapter.setOnGameStartListener(callback);
    }
}
