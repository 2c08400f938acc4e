/*
 * Callback passing one GameCenterVo to startActivity; returns nothing.
 */
package com.brarovik.adsdk.commonsdk;

import com.brarovik.adsdk.model.GameCenterVo;

public interface GameStartInterface {
    void startActivity(GameCenterVo gameCenterVo);
}
