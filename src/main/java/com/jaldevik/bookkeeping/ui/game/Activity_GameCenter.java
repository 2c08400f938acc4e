/*
 * Hosts the CmGameSdk game list. initView sets up swipe-to-close and the title bar, inflates the
 * SDK's GameView, then registers this activity as the SDK's seven listeners, each of which only
 * logs what it receives. onDestroy removes all seven listeners again and clears the move view, so
 * the SDK registrations last only as long as this screen. Tapping the title bar's back arrow
 * finishes it.
 */
package com.jaldevik.bookkeeping.ui.game;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.base.BaseActivity;
import com.selvivik.widget.group.TitleBar;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.GameClickCallback;
import com.cmcm.cmgame.GamePlayTimeCallback;
import com.cmcm.cmgame.GameAdCallback;
import com.cmcm.cmgame.GameAccountCallback;
import com.cmcm.cmgame.GameExitInfoCallback;
import com.cmcm.cmgame.GameStateCallback;
import com.cmcm.cmgame.GameListReadyCallback;
import com.jaldevik.bookkeeping.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

/*
*
* 游戏分类界面
* */
public class Activity_GameCenter extends BaseActivity implements
        GameClickCallback, GameStateCallback, GameAdCallback, GamePlayTimeCallback, GameAccountCallback,
        GameListReadyCallback, GameExitInfoCallback {


    @Override
    protected void initView() {

        // Lets a swipe from the left edge close the screen.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .build());

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(getString(R.string.game_center));
        titleBar.setReturnListener(this);

        // Below API 21 (Android 5.0) the user only gets a long toast; the game view is still
        // inflated below.
        if (Build.VERSION.SDK_INT < 21) {
            Toast.makeText(this, "不支持低版本，仅支持android 5.0或以上版本!", Toast.LENGTH_LONG).show();
        }
        GameView gameView = (GameView) findViewById(R.id.gameView);
        gameView.inflate(this);


        // CmGameSdk 参数监听
        CmGameSdk.setGameClickCallback(this);
        // Registration goes through static CmGameSdk setters rather than through the view, which
        // is why onDestroy undoes each one by hand.
        CmGameSdk.setGamePlayTimeCallback(this);
        CmGameSdk.setGameAdCallback(this);
        CmGameSdk.setGameAccountCallback(this);
        CmGameSdk.setGameExitInfoCallback(this);
        CmGameSdk.setGameStateCallback(this);
        CmGameSdk.setGameListReadyCallback(this);


    }


    /**
     * 点击游戏时的回调
     */
    @Override
    public void gameClickCallback(String s, String s1) {


        // Logs the second argument before the first; both come straight from the SDK.
        Log.d("cmgamesdk_Main2Activity", s1 + "----" + s);
    }

    /**
     * 游戏退出信息回调
     */
    @Override
    public void gameExitInfoCallback(String s) {
        Log.d("cmgamesdk_Main2Activity", "gameExitInfoCallback: " + s);
    }

    /**
     * 游戏时长回调
     **/
    @Override
    public void gamePlayTimeCallback(String s, int i) {
        // The int is labelled in the log as seconds played.
        Log.d("cmgamesdk_Main2Activity", "play game ：" + s + "playTimeInSeconds : " + i);
    }

    @Override
    public void gameStateCallback(int i) {

        Log.d("cmgamesdk_Main2Activity", "gameStateCallback: " + i);
    }


    @Override
    public void onDestroy() {
        // Base teardown runs first; the calls below then clear every listener this screen
        // installed in initView.
        super.onDestroy();
        //游戏点击监听
        CmGameSdk.removeGameClickCallback();

        //移除可移动游戏 view
        CmGameSdk.setMoveView(null);
        //游戏时长监听
        CmGameSdk.removeGamePlayTimeCallback();

        CmGameSdk.removeGameAdCallback();
        CmGameSdk.removeGameAccountCallback();
        CmGameSdk.removeGameStateCallback();
        CmGameSdk.removeGameExitInfoCallback();
        CmGameSdk.removeGameListReadyCallback();
    }


    @Override
    public void onGameAccount(String s) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount loginInfo: " + s);
    }


    /**
     * 游戏广告回调
     */
    @Override
    public void onGameAdAction(String gameId, int i, int i1) {
        // Logs the ad type and ad action codes as raw ints without interpreting them.
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + i + " adAction: " + i1);
    }


    @Override
    public void onGameListReady() {
        Log.d("cmgamesdk_Main2Activity", "onGameListReady");
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onBaseClick(View v) {

        // The title bar's return listener is this activity, so clicks on its left icon arrive here
        // and close the screen.
        if (v.getId() == R.id.iv_titlebar_left) {
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        // The layout is activity_classify, which must contain the title and gameView ids looked up
        // in initView.
        return R.layout.activity_classify;
    }

}
