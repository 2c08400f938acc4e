package com.brarovik.adsdk.configsdk.entity;

import com.brarovik.adsdk.model.GameBoxBottomDialogVo;

/**
 * Tap on an entry of the game box's bottom menu.
 */
public interface BrarovikItemInter {

    void clickChild(GameBoxBottomDialogVo gameBoxBottomDialogVo);
}
