/*
 * Implements the image loader by loading nothing: each call only logs an error saying the SDK must
 * be initialized again.
 */
package com.cmcm.cmgame.util;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.cmcm.cmgame.GameImageLoader;

/**
 * <p>
 * ImageLoader未初始化兜底
 * <p>
 */
public class UninitImageLoader implements GameImageLoader {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int roundRadius) {
        Log.e("cmgame", "请重新初始化CmGameSdk.INSTANCE.initCmGameSdk，应用未初始化或发生了内存清理");
    }
}
