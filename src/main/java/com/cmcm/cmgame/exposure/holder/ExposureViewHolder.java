package com.cmcm.cmgame.exposure.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.ViewUtils;

/**
 * Game item of the simple grid (list version "v1"): reports a game once when it is seen, again
 * only after the holder is bound to another game.
 */
public abstract class ExposureViewHolder extends RecyclerView.ViewHolder {

    protected GameInfo gameInfo;

    private GameInfo reportedGame;

    public ExposureViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void reportExposure() {
        if (gameInfo == null || gameInfo == reportedGame) {
            return;
        }
        if (!ViewUtils.isViewShown(itemView)) {
            return;
        }
        reportedGame = gameInfo;
        int position = (getRow() - 1) * 3 + getColumn();
        new ClickReporter().report(gameInfo.getName(), position, getTabIndex(),
                ClickReporter.joinTypeTags(gameInfo.getTypeTagList()), getTabName(), getRow(),
                getColumn(), getSubTabIndex(), getCardType());
        ReportManager.getInstance().reportGameExposure(gameInfo.getGameId(),
                gameInfo.getTypeTagList(), "hp_list", getTabName(), getVersionTag(), position,
                getListType());
    }

    public abstract int getRow();

    public abstract int getColumn();

    public abstract int getTabIndex();

    public abstract int getSubTabIndex();

    public abstract String getTabName();

    /**
     * True for a grid, false for a list.
     */
    public abstract boolean isGridStyle();

    public abstract int getListType();

    public abstract String getVersionTag();

    public abstract int getCardType();
}
