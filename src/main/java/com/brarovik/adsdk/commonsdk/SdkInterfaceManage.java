/*
 * One method fetches a game list for an AdGameBoxSlot, delivered through GameHotInterface.
 */
package com.brarovik.adsdk.commonsdk;

import android.content.Context;

import com.brarovik.adsdk.configsdk.entity.AdGameBoxSlot;

public interface SdkInterfaceManage {
    /**
     * 获取游戏列表
     */
    void getGamaListHot(Context context, AdGameBoxSlot type, GameHotInterface callInterface);
}
