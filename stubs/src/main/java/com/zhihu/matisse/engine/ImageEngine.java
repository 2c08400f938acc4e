// Stand-in for the Matisse library (com.zhihu.matisse), which no registry here serves:
// the image loader a picker hands its pictures to. Written from the app's callers only.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, ImageView imageView, Uri uri);
}
