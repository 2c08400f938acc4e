/*
 * Single-method callback interface; startRefresh takes nothing, returns nothing.
 */
package com.brarovik.adsdk.commonsdk;

/**
 * 游戏盒子登录和刷新接口
 */
public interface GameBoxRefresh {
    void startRefresh();
}
