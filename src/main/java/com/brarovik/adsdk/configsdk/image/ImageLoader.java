package com.brarovik.adsdk.configsdk.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The game box's image loading: show puts an icon into a view off the main thread (the shared
 * com.selvivik.dialog.ImageLoader with its memory cache), downloadImage fetches one image on the
 * calling thread.
 */
public class ImageLoader extends com.selvivik.dialog.ImageLoader {
    private static ImageLoader imageLoader;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    public void show(String url, ImageView imageView) {
        displayImage(imageView.getContext(), url, imageView);
    }

    /**
     * Blocks until the image is read; null when it can't be had.
     */
    public Bitmap downloadImage(String url) {
        return decode(url);
    }
}
