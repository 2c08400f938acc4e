/*
 * Gson type token for a List of quit-recommend items, used for the cached file.
 */
package com.cmcm.cmgame.gamelist;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class QuitRecommendListTypeTokenA extends TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {

}
