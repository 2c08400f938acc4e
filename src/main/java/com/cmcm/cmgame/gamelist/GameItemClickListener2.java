/*
 * Click handler for a GameListAdapter2 item. It launches the game with report data taken from the
 * holder, then records the click.
 */
package com.cmcm.cmgame.gamelist;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.GameLauncher;

class GameItemClickListener2 implements View.OnClickListener {
    final GameListAdapter2.GameItemHolder holder;
    final GameInfo info;

    GameItemClickListener2(GameListAdapter2.GameItemHolder gameItemHolder, GameInfo gameInfo) {
        holder = gameItemHolder;
        info = gameInfo;
    }

    @Override
    public void onClick(View v) {
        // A game with an empty name is not launched, but its click is still reported below.
        if (!TextUtils.isEmpty(info.getName())) {
            // A rapid repeat click returns here, before reportClick, so it is neither launched nor
            // counted.
            if (GameLauncher.isRapidClick()) {
                return;
            }
            // The report callback records the "hp_list" source plus the holder's header title,
            // version tag, row and column.
            GameLauncher.startGame(info,
                    new ReportManager.ReportCallback("hp_list", holder.headerTitle,
                            holder.getVersionTag(), holder.getRow(), holder.getColumn()));
        }
        holder.reportClick();
    }
}
