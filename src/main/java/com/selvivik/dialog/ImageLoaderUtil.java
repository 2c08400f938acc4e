package com.selvivik.dialog;

/**
 * 描述：图片加载的旧名字，与 ImageLoader 相同(ImageLoaderUtil.getInstance() 即 ImageLoader.getInstance())
 */
public class ImageLoaderUtil extends ImageLoader {

    private ImageLoaderUtil() {
    }
}
