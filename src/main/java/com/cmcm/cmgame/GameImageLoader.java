package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a game icon or ad image into a view; the host app supplies one at init (CmGameSdk.initCmGameSdk).
 * The last argument is the placeholder resource id, 0 for none.
 */
public interface GameImageLoader {
    void loadImage(Context context, String url, ImageView imageView, int defaultResId);
}
