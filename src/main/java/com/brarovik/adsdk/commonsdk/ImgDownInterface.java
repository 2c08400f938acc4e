/*
 * Callback handing one file string to downImg; returns nothing.
 */
package com.brarovik.adsdk.commonsdk;

/**
 * 下载回调接口
 */
public interface ImgDownInterface {
    void downImg(String file);
}
