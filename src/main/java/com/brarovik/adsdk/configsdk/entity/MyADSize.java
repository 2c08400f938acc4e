package com.brarovik.adsdk.configsdk.entity;

/**
 * Width and height asked of a native express ad.
 */
public class MyADSize {
    private int width;
    private int height;

    public MyADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
