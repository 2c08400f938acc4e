/*
 * Base class for game item holders that report an exposure once the item is actually visible. Each
 * holder registers its own ExposureListener with CallbackRegistry, so every notifyListeners call
 * makes all constructed holders check themselves. Subclasses supply the position, module, channel,
 * layout and scene values that go into the reports, and set gameInfo when bound.
 */
package com.cmcm.cmgame.observer.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.observer.CallbackRegistry;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.util.ViewUtils;

/**
 * 游戏列表中的游戏item 基类
 */
public abstract class BaseGameHolder extends RecyclerView.ViewHolder {

    /**
     * 是否还未曝光
     */
    private boolean exposed = true;

    /**
     * 保存游戏信息，以便曝光时上报
     */
    protected GameInfo gameInfo;

    public BaseGameHolder(@NonNull View itemView) {
        super(itemView);
        // A new listener object is created each time, so the registry's duplicate check never
        // merges two holders.
        CallbackRegistry.getInstance().register(new ExposureListener(this));
    }

    /**
     * 判断是否曝光并上报，每个item只上报一次。
     */
    public void reportExposure() {
        if (gameInfo != null && exposed) {
            // If the view is not shown yet, the flag stays set and the next notification tries
            // again.
            if (ViewUtils.isViewShown(itemView)) {
                new ClickReporter().report(gameInfo.getName(), getGamePosition(), getChannelId(),
                        ClickReporter.formatTags(gameInfo.getTypeTagList()),
                        getModuleName(), getRow(), getColumn(), getSceneId(), getStyle());
                if (shouldReportHotList()) {
                    ReportManager.getInstance().reportGameExposure(gameInfo.getGameId(), gameInfo.getTypeTagList(), "hp_list", getModuleName(), getPageName(), getGamePosition(), getChannelId());
                }
                // The flag is cleared only after a report and never set back, so a holder reports
                // at most once, even if it is rebound to another game.
                exposed = false;
            }
        }
    }

    /**
     * 组件样式。
     */
    public abstract int getStyle();

    /**
     * 频道名称。
     */
    public abstract String getPageName();

    /**
     * 是否应该上报簇类接口
     */
    public abstract boolean shouldReportHotList();

    public abstract int getGamePosition();

    public abstract String getModuleName();

    public abstract int getChannelId();

    public abstract int getRow();

    public abstract int getColumn();

    public abstract int getSceneId();
}
