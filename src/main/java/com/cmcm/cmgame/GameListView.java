package com.cmcm.cmgame;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.observer.ui.GameListAdapter;

import java.util.List;

/**
 * Recommended games of the quit dialog as one horizontal row.
 */
public class GameListView extends RecyclerView {

    private final GameListAdapter adapter = new GameListAdapter();

    public GameListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setShowData(List<String> gameIds) {
        adapter.updateGames(gameIds);
    }

    public void setGameStartListener(ResultCallback callback) {
        adapter.setOnGameStartListener(callback);
    }
}
