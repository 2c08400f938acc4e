package com.selvivik.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 描述：Matisse图片加载引擎，直接由ImageView解码Uri
 */
public class MatisseImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        imageView.setImageURI(uri);
    }
}
