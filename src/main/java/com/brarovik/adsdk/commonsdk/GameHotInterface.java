/*
 * Callback receiving a list of GameCenterVo items through getGameView.
 */
package com.brarovik.adsdk.commonsdk;

import com.brarovik.adsdk.model.GameCenterVo;

import java.util.List;

public interface GameHotInterface {
    void getGameView(List<GameCenterVo> gameCenterVos);
}
