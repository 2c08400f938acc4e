/*
 * Subclassing TypeToken lets Gson read List<QuitRecommendItemBean> from this class's generic
 * superclass; the owner field plays no part in that.
 */
package com.cmcm.cmgame.token;

import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuitRecommendTypeToken extends TypeToken<List<CmQuitRecommendInfo.QuitRecommendItemBean>> {

    final QuitRecommendTask owner;

    QuitRecommendTypeToken(QuitRecommendTask ownerIn) {
        owner = ownerIn;
    }
}
