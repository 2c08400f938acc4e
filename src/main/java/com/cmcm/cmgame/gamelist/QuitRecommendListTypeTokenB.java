/*
 * The same list type token, used when parsing the bundled assets copy.
 */
package com.cmcm.cmgame.gamelist;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class QuitRecommendListTypeTokenB extends TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {

}
