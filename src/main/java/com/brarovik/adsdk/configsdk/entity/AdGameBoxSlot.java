package com.brarovik.adsdk.configsdk.entity;

/**
 * Which game list a host asks the game box for (SdkInterfaceManage.getGamaListHot).
 */
public class AdGameBoxSlot {
}
