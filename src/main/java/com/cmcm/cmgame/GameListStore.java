package com.cmcm.cmgame;

import android.text.TextUtils;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.util.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The games played on this device, newest last (GameClassifier.applyLastPlayed puts each game in
 * front of the ones before it), kept in the SDK preferences so the game grid can move them up
 * ("last played").
 */
public class GameListStore {

    private static final String KEY_LAST_PLAY_LIST = "key_last_play_game_list";

    /**
     * Never null; empty until a game has been opened.
     */
    public static synchronized List<PlayGameBean> getLastPlayList() {
        String json = Prefs.getString(KEY_LAST_PLAY_LIST, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<PlayGameBean> list = new Gson().fromJson(json,
                        new TypeToken<List<PlayGameBean>>() {}.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public static List<PlayGameBean> getLastPlayGames() {
        return getLastPlayList();
    }

    /**
     * Puts the game at the end; an earlier entry of the same game is removed.
     */
    public static synchronized void addPlayGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        List<PlayGameBean> list = getLastPlayList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(gameId, list.get(i).getGameId())) {
                list.remove(i);
            }
        }
        list.add(new PlayGameBean(gameId));
        Prefs.putString(KEY_LAST_PLAY_LIST, new Gson().toJson(list));
    }
}
