/*
 * Shows a horizontal list of games by id, and updateGames replaces the ids and rebinds everything.
 * Each holder looks up its game in GameDataCache, loads the square icon and name, and attaches a
 * GameItemClickListener carrying the current start listener. That listener is captured at bind
 * time, so setting it later affects only items bound afterwards.
 */
package com.cmcm.cmgame.observer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameDataCache;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 横滑的游戏列表
 */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 游戏列表
     */
    private List<String> gameIds = new ArrayList<>();

    private OnGameStartListener listener = null;

    /**
     * 更新数据
     * @param gameIds 游戏id列表
     */
    public void updateGames(List<String> gameIds) {
        // Copies the ids into this adapter's own list, so later changes to the caller's list are
        // not seen until updateGames runs again.
        this.gameIds.clear();
        this.gameIds.addAll(gameIds);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gameIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a GameViewHolder.
        GameViewHolder viewHolder = (GameViewHolder) holder;
        viewHolder.bindGame(gameIds.get(position), listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_view_quit_game_for_horizontal, parent, false);
        return new GameViewHolder(view);
    }

    public void setOnGameStartListener(OnGameStartListener listener) {
        this.listener = listener;
    }

    public interface OnGameStartListener {
        void onGameStart(String gameId);
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;

        GameViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cmgame_sdk_icon_iv);
            nameView = itemView.findViewById(R.id.cmgame_sdk_name_tv);
        }

        private void bindClick(String gameId, OnGameStartListener listener) {
            itemView.setOnClickListener(new GameItemClickListener(this, listener, gameId));
        }

        private void bindGame(String gameId, OnGameStartListener listener) {
            GameInfo info = GameDataCache.getGameInfo(gameId);
            // With no cached info nothing is set, so a recycled holder keeps the icon, name and
            // click handler of its previous game.
            if (info == null) {
                return;
            }
            ImageLoader2.load(iconView.getContext(), info.getIconUrlSquare(), iconView);
            nameView.setText(info.getName());
            bindClick(gameId, listener);
        }
    }

}
