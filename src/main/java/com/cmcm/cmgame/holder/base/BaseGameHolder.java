package com.cmcm.cmgame.holder.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.ViewUtils;

/**
 * Game item of the classified grid (list version "v2"): reports a game once when it is seen,
 * again only after the holder is bound to another game.
 */
public abstract class BaseGameHolder extends RecyclerView.ViewHolder {

    /**
     * The game shown; set by bind before reportExposure runs.
     */
    protected GameInfo gameInfo;

    private GameInfo reportedGame;

    public BaseGameHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void reportExposure() {
        if (gameInfo == null || gameInfo == reportedGame || !shouldReport()) {
            return;
        }
        if (!ViewUtils.isViewShown(itemView)) {
            return;
        }
        reportedGame = gameInfo;
        int position = (getRow() - 1) * 3 + getColumn();
        new ClickReporter().report(gameInfo.getName(), position, getSourceType(),
                ClickReporter.joinTypeTags(gameInfo.getTypeTagList()),
                String.valueOf(getReportModule()), getRow(), getColumn(), getReportSource(),
                getCardStyle());
        ReportManager.getInstance().reportGameExposure(gameInfo.getGameId(),
                gameInfo.getTypeTagList(), "hp_list", getHeaderTitle(), getVersionTag(), position,
                getSourceType());
    }

    /**
     * Title of the category the game is listed under.
     */
    public abstract String getHeaderTitle();

    /**
     * 1-based position in a three-column grid.
     */
    public abstract int getRow();

    public abstract int getColumn();

    /**
     * 1 for a game shown as last played, 2 otherwise.
     */
    public abstract int getCardStyle();

    public abstract boolean shouldReport();

    public abstract int getReportSource();

    public abstract String getVersionTag();

    public abstract int getReportModule();

    public abstract int getSourceType();
}
