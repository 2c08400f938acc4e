/*
 * Static image-loading helpers that pass the work on to the ad handler held by GlobalState; load
 * uses option 0.
 */
package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.util.GlobalState;

public class ImageLoader2 {
    public static void load(Context context, String url, ImageView imageView) {
        loadWithOption(context, url, imageView, 0);
    }

    public static void loadWithOption(Context context, String url, ImageView imageView, int option) {
        GlobalState.getAdHandler().loadImage(context, url, imageView, option);
    }
}
