/*
 * Backs a three-column RecyclerView grid of games. setGames copies the list into the adapter and
 * refreshes. onCreateViewHolder inflates a grid item, and onBindViewHolder passes to
 * GameViewHolder.bindGame. bindGame fills the icon, name and a stored, slowly rising online count,
 * sets the click listener and reports exposure. Games of type 0 are shown as a fixed placeholder
 * instead.
 */
package com.cmcm.cmgame.gamelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.exposure.holder.ExposureViewHolder;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader2;
import com.cmcm.cmgame.util.Prefs;
import com.cmcm.cmgame.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list. setGames copies elements into it, so later changes to the caller's
     * list do not show up until setGames is called again.
     */
    private List<GameInfo> games = new ArrayList<>();

    @NonNull
    public GameViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cmgame_sdk_item_game_grid, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GameViewHolder and there is
        // a single view type.
        bindItemHolder((GameViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItemHolder(@NonNull GameViewHolder holder, int position) {
        holder.bindGame(games.get(position), position);
    }

    public void setGames(List<GameInfo> newGames) {
        games.clear();
        games.addAll(newGames);
        // Rebinds every visible item, since the whole list may have changed.
        notifyDataSetChanged();
    }

    class GameViewHolder extends ExposureViewHolder {

        private ImageView iconView;

        private TextView nameView;

        private TextView onlineNumView;

        private int row = 0;
        private int column = 0;

        public GameViewHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(R.id.cmgame_sdk_gameIconIv);
            nameView = view.findViewById(R.id.cmgame_sdk_gameNameTv);
            onlineNumView = view.findViewById(R.id.cmgame_sdk_onlineNumTv);
        }

        public void bindGame(GameInfo info, int index) {
            super.gameInfo = info;
            // Type 0 is a placeholder: the online count is hidden, a fixed image is shown and
            // clicks are removed. Returning early skips the row/column update, the name, and the
            // exposure report.
            if (info.getType() == 0) {
                onlineNumView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.cmgame_sdk_stay_tuned);
                itemView.setOnClickListener(null);
                return;
            }
            computeRowColumn(index);

            ImageLoader2.loadWithOption(iconView.getContext(),
                    info.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);

            nameView.setText(info.getName());

            // The stored count for this game ID is read, with a random value from the 10000–20000
            // range passed as the default for a first bind. A small random amount below 50 is then
            // added and saved, so the number grows on every bind. Example: stored 12000 plus 30
            // displays and saves 12030.
            int onlineNum = Prefs.getInt(info.getGameId(), RandomUtil.randomInRange(10000, 20000));
            onlineNum += RandomUtil.randomBelow(50);
            Prefs.putInt(info.getGameId(), onlineNum);
            onlineNumView.setText(String.format(onlineNumView.getResources()
                    .getString(R.string.cmgame_sdk_format_online_num), onlineNum));
            onlineNumView.setVisibility(View.VISIBLE);

            // A new listener is attached on each bind, replacing the one from the holder's
            // previous game.
            itemView.setOnClickListener(new GameItemClickListener(this, index, info));
            // Exposure is reported on every bind of a real game, including rebinds after
            // scrolling.
            reportExposure();
        }

        @Override
        public int getColumn() {
            return column;
        }

        // 1-based row and column of the position in a three-column grid
        private void computeRowColumn(int pos) {
            // Example: position 7 goes to 4 (row 2), then 1 (row 3), which ends the loop, so
            // column is 2 and the item is at row 3, column 2.
            row = 1;
            while (pos >= 3) {
                pos -= 3;
                row++;
            }
            column = pos + 1;
        }

        @Override
        public int getRow() {
            return row;
        }

        /**
         * The report fields below are fixed values for this adapter: tab 0, grid style, list type
         * 2, empty tab name, version tag "v1", card type 1 and sub-tab 0.
         */
        @Override
        public int getTabIndex() {
            return 0;
        }

        @Override
        public boolean isGridStyle() {
            return true;
        }

        @Override
        public int getListType() {
            return 2;
        }

        @Override
        public String getTabName() {
            return "";
        }

        @Override
        public String getVersionTag() {
            return "v1";
        }

        @Override
        public int getCardType() {
            return 1;
        }

        @Override
        public int getSubTabIndex() {
            return 0;
        }
    }
}
