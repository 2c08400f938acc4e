package com.cmcm.cmgame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.ad2.GameListInterstitialManager;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.gamelist.GameClassifier;
import com.cmcm.cmgame.gamelist.GameListAdapter2;
import com.cmcm.cmgame.util.FeedAdHelper;
import com.cmcm.cmgame.util.GlobalState;

import java.util.List;

/**
 * The game list a host screen puts in its layout: the first classify tab as a three-column grid
 * (category titles, games, feed ads). It fills itself from the SDK's game data and again whenever
 * the game server sends new data.
 */
public class GameView extends FrameLayout {

    private RecyclerView recyclerView;
    private GameListAdapter2 adapter;
    private boolean listShown = false;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showGameList();
        }
    };

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the list. The games are shown on the next frame, so callbacks the host registers
     * right after this call (such as the list-ready callback) hear about the first load.
     */
    public void inflate(Activity activity) {
        if (recyclerView == null) {
            adapter = new GameListAdapter2();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // games take one column; titles and ads the whole row
                    return adapter.getItemViewType(position) == 2 ? 1 : 3;
                }
            });
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        post(new Runnable() {
            @Override
            public void run() {
                showGameList();
            }
        });

        // the game-list interstitial shows itself once rendered
        String interstitialId = AdIdProvider.getGamelistExpressInteractionId2();
        if (!TextUtils.isEmpty(interstitialId)) {
            new GameListInterstitialManager(activity).loadAd(interstitialId);
        }
    }

    private void showGameList() {
        List<GameInfo> games = CmGameSdk.getGameInfoList();
        if (adapter == null || games == null || games.isEmpty()) {
            return;
        }
        CmGameClassifyTabsInfo tabsInfo = GameDataCache.getClassifyTabsInfo();
        CmGameClassifyTabInfo tab = new CmGameClassifyTabInfo();
        if (tabsInfo != null && tabsInfo.getTabs() != null && !tabsInfo.getTabs().isEmpty()) {
            tab = tabsInfo.getTabs().get(0);
        }
        adapter.setClassifyTab(new GameClassifier().buildFrom(games, tab));
        listShown = true;
        SdkListener listener = GlobalState.getSdkListener();
        if (listener != null) {
            listener.onGameListReady();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_game_info_update");
        filter.addAction("action_game_classify_tabs_info_update");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        FeedAdHelper.releaseFeedAds();
        super.onDetachedFromWindow();
    }

    /**
     * Back from a game: the games played last move up.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && listShown) {
            adapter.postRefreshDelayed();
        }
    }
}
