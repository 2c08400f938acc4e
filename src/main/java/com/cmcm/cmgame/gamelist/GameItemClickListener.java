/*
 * Click handler bound to one game cell. It reports the click, launches the game unless the name is
 * empty or GameLauncher.isRapidClick returns true, and then reports the click to ReportManager
 * with the holder's tab index, tab name, row and column. The position and the game are fixed when
 * the listener is created.
 */
package com.cmcm.cmgame.gamelist;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.GameLauncher;

class GameItemClickListener implements View.OnClickListener {

    GameItemClickListener(GameListAdapter.GameViewHolder holder, int position, GameInfo gameInfo) {
        this.holder = holder;
        this.position = position;
        this.gameInfo = gameInfo;
    }

    final GameListAdapter.GameViewHolder holder;
    final int position;
    final GameInfo gameInfo;

    @Override
    public void onClick(View v) {
        // the list is laid out three games per row
        int row = position / 3 + 1;
        // For example, position 4 gives row 2 and column 2, and position 0 gives row 1 and column
        // 1; both are then cast to short.
        int column = position % 3 + 1;
        ClickReporter reporter = new ClickReporter();
        reporter.reportGameClick(gameInfo.getName(), ClickReporter.formatTypeTags(gameInfo.getTypeTagList()), 2, (short) row, (short) column, 2);
        if (!TextUtils.isEmpty(gameInfo.getName())) {
            // Returning here also skips the ReportManager call at the end, while an empty name
            // skips only the launch.
            if (GameLauncher.isRapidClick()) {
                return;
            }
            ReportManager.ReportCallback callback = new ReportManager.ReportCallback(
                    "hp_list", String.valueOf(holder.getTabIndex()), holder.getTabName(), holder.getRow(), holder.getColumn());
            GameLauncher.startGame(gameInfo, callback);
        }
        // Reached both after a launch and after an empty name, but not after a rapid click.
        ReportManager.getInstance().reportClick(gameInfo.getGameId(), gameInfo.getTypeTagList(), "hp_list", String.valueOf(holder.getTabIndex()), holder.getTabName(), holder.getRow(), holder.getColumn());
    }
}
