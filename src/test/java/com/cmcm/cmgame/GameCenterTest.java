package com.cmcm.cmgame;

import static com.cmcm.cmgame.GameSdkRunner.games;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabInfo;
import com.cmcm.cmgame.gamedata.bean.GameClassifyNode;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamelist.GameClassifier;
import com.cmcm.cmgame.gamelist.GameListAdapter2;
import com.cmcm.cmgame.token.AccountManager;
import com.cmcm.cmgame.util.OkHttpManager;
import com.google.gson.Gson;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.start.CustomApp;
import com.jaldevik.bookkeeping.ui.game.Activity_GameCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The game center (Activity_GameCenter with the SDK's GameView) against the game server stand-in,
 * whose game list has one game (跳一跳) more than the bundled asset.
 */
@RunWith(GameSdkRunner.class)
public class GameCenterTest {

    /** The app's start after the privacy agreement, on a device with no SDK account yet. */
    private static CustomApp start() {
        AccountManager.getInstance().clearLoginCache(); // the SDK keeps its account in memory across tests
        CustomApp app = (CustomApp) RuntimeEnvironment.getApplication();
        app.initSDK();
        return app;
    }

    /** Activity_GameCenter once the server's games show in its grid. */
    private static RecyclerView openGameCenter() {
        Activity_GameCenter center = Robolectric.buildActivity(Activity_GameCenter.class).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) center.findViewById(R.id.gameView)).getChildAt(0);
        Wait.until(() -> shown(grid).contains("跳一跳"));
        return grid;
    }

    /** What the grid shows in order: titles, game names, "ad" for an ad slot. */
    private static List<String> shown(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 8000);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView name = item instanceof TextView ? (TextView) item : item.findViewById(R.id.cmgame_sdk_gameNameTv);
            items.add(name != null ? name.getText().toString() : "ad");
        }
        return items;
    }

    private static H5GameActivity openStartedGame() {
        return Robolectric.buildActivity(H5GameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static int count(String request) {
        return Collections.frequency(games().getRequests(), request);
    }

    @Test
    public void gameCenterListsTheServersGamesByCategoryWithAnAdAfterTheHotOnes() {
        start();
        assertEquals(Arrays.asList("热门推荐", "2048", "连连看", "ad", "更多好玩", "消消乐", "跳一跳"), shown(openGameCenter()));
    }

    @Test
    public void tappingAGameOpensItsPageFromTheServerAndMovesItUpOnReturn() {
        start();
        RecyclerView grid = openGameCenter();
        Wait.tap(grid.getChildAt(shown(grid).indexOf("跳一跳")));
        H5GameActivity game = openStartedGame();
        assertEquals("跳一跳", ((TextView) game.findViewById(R.id.cmgame_sdk_loading_name)).getText().toString());
        assertEquals(games().getHost() + "/games/tiaoyitiao/1.0.1/index.html",
                shadowOf((WebView) game.getWebView().getWebView()).getLastLoadedUrl());

        grid.getRootView().dispatchWindowFocusChanged(true); // back on the list
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("热门推荐", "跳一跳", "2048", "连连看", "ad", "更多好玩", "消消乐"), shown(grid));
    }

    @Test
    public void quittingThroughTheDialogEndsTheGameAndReportsItsPlayTime() {
        start();
        int reports = count("POST /xyxjili/gametime_report");
        CmGameSdk.startH5Game("game2048");
        H5GameActivity game = openStartedGame();
        WebView page = (WebView) game.getWebView().getWebView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the loading bar runs out: the game shows

        game.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(game.isQuitDialogIsShowing());
        Wait.tap(quit.findViewById(R.id.cmgame_sdk_tv_quit_btn));
        assertTrue(game.isFinishing());
        Wait.until(() -> count("POST /xyxjili/gametime_report") == reports + 1);
    }

    @Test
    public void theAccountTokenIsKeptAndRefreshedOnceADay() {
        CustomApp app = start();
        SharedPreferences kept = app.getSharedPreferences("cmgame_sdk", 0);
        Wait.until(() -> kept.getLong("cmcp-expire-time", 0) > 0); // tourist login, then the game token
        assertTrue(kept.getString("cmcp", "").startsWith("cmcp-"));
        String token = kept.getString("key_biz_token_cache", "");
        assertTrue(token.startsWith("token-"));

        int refreshes = count("POST /xyx_sdk/user/refresh_token");
        app.initSDK(); // the next start: the kept token is refreshed
        Wait.until(() -> kept.getLong("key_last_refresh_token", 0) > 0);
        assertNotEquals(token, kept.getString("key_biz_token_cache", ""));
        app.initSDK(); // the same day: not again
        Wait.until(() -> OkHttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        assertEquals(refreshes + 1, count("POST /xyx_sdk/user/refresh_token"));
    }

    private static GameClassifier classify(int games, String tab) {
        List<GameInfo> list = new ArrayList<>();
        for (int i = 1; i <= games; i++) {
            list.add(new Gson().fromJson("{game_id:g" + i + ",name:g" + i + "}", GameInfo.class));
        }
        return new GameClassifier().buildFrom(list, new Gson().fromJson(tab, CmGameClassifyTabInfo.class));
    }

    private static String names(List<GameClassifyNode> nodes) {
        StringBuilder s = new StringBuilder();
        for (GameClassifyNode node : nodes) {
            s.append(node.getType() == 1 ? "[" + node.getTitle() + "]" : node.getGameInfo().getName()
                    + (node.isLastPlayed() ? "*" : "")).append(' ');
        }
        return s.toString().trim();
    }

    /** The grid's items for these games and categories: T title, G game, A ad. */
    private static String slots(int games, String tab) {
        GameListAdapter2 adapter = new GameListAdapter2();
        adapter.setClassifyTab(classify(games, tab));
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            s.append("?TGA".charAt(adapter.getItemViewType(i)));
        }
        return s.toString();
    }

    @Test
    public void tabsGroupFoundGamesUpToEachLimitAndLastPlayedOnesMoveUpNewestFirst() {
        start();
        assertEquals("[热门推荐] g1 g2 [更多好玩] g4 g5", names(classify(5, "{categories:["
                + "{id:hot,name:热门推荐,max_show_number:2,game_names:[x,g1,g2,g3]},"
                + "{id:more,name:更多好玩,max_show_number:30,game_names:[g4,g5]}]}").getClassifiedNodes()));
        assertEquals("g1 g2 g3", names(classify(3, "{}").getClassifiedNodes()));

        String tab = "{sort_last_play:true,categories:["
                + "{id:hot,name:热门推荐,max_show_number:2,game_names:[g1,g2],back_to:more},"
                + "{id:more,name:更多好玩,max_show_number:30,game_names:[g3,g4,g5],go_to:hot,back_to:more}]}";
        for (String played : new String[]{"g4", "g3", "g4", "g3"}) {
            GameListStore.addPlayGame(played);
        }
        // each played game pushes the last of its go_to category back to that one's back_to
        assertEquals("[热门推荐] g3* g4* [更多好玩] g5 g2 g1",
                names(classify(5, tab).applyLastPlayed(GameListStore.getLastPlayList())));
        assertNull(classify(5, tab.replace("true", "false")).applyLastPlayed(GameListStore.getLastPlayList()));
        // A played game whose go_to category has no games yet moves into it instead of vanishing.
        String recent = "{sort_last_play:true,categories:[{id:recent,name:最近常玩,max_show_number:2},"
                + "{id:more,name:更多好玩,max_show_number:30,game_names:[g1,g2,g3],go_to:recent,back_to:more}]}";
        assertEquals("[最近常玩] g2* [更多好玩] g1 g3",
                names(classify(3, recent).applyLastPlayed(Arrays.asList(new PlayGameBean("g2")))));
    }

    @Test
    public void adSlotsFollowTheFirstTwoCategoriesAndEveryThreeRowsOfMoreGames() {
        start();
        assertEquals("TGGATGGGA", slots(5, "{categories:[{id:new,name:最近上新,max_show_number:9,game_names:[g1,g2]},"
                + "{id:hot,name:热门推荐,max_show_number:9,game_names:[g3,g4,g5]}]}"));
        assertEquals("TGATGGGGGGGGGAG", slots(11, "{categories:[{id:hot,name:热门推荐,max_show_number:9,game_names:[g1]},"
                + "{id:more,name:更多好玩,max_show_number:30,game_names:[g2,g3,g4,g5,g6,g7,g8,g9,g10,g11]}]}"));
        assertEquals("TGGTG", slots(3, "{categories:[{id:more,name:更多好玩,max_show_number:9,game_names:[g1,g2]},"
                + "{id:hot,name:热门推荐,max_show_number:9,game_names:[g3]}]}"));
    }
}
