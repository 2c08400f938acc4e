/*
 * Single-method callback interface; startLogin takes nothing, returns nothing.
 */
package com.brarovik.adsdk.commonsdk;

/**
 * 重新登录接口
 */
public interface GameBoxDatas {
    void startLogin();
}
