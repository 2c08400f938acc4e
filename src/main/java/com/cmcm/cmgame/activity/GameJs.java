package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import com.cmcm.cmgame.token.GameDataApi;
import com.cmcm.cmgame.token.GameTokenManager;

/**
 * The "GameJs" object of a game page: the SDK calls of BaseGameJs plus the game's own token and
 * data.
 */
public class GameJs {

    final H5GameActivity activity;

    public GameJs(H5GameActivity activity) {
        this.activity = activity;
    }

    public class GameJsInterface extends BaseGameJs {

        /**
         * The game token ("cmcp"); null while it is still being fetched.
         */
        @JavascriptInterface
        public String getGameToken() {
            return GameTokenManager.getGameToken();
        }

        /**
         * The game's save data (a JSON object text), sent to the game server.
         */
        @JavascriptInterface
        public void setGameData(String gameData) {
            GameDataApi.reportGameData(activity.getGameId(), gameData);
        }
    }
}
