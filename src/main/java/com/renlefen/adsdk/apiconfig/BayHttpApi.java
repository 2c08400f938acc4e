/*
 * Lazily created singleton holding the SDPSDK context, plus static factories for GET and POST
 * request builders.
 */
package com.renlefen.adsdk.apiconfig;

import android.content.Context;

public final class BayHttpApi {

    /**
     * Read once when the holder class initializes on the first getInstance call; a null here is
     * never re-read, so getContext keeps throwing.
     */
    private Context mContext = SDPSDK.getInstance().context;

    private BayHttpApi() {
    }

    private static class Instance {
        private static BayHttpApi instance = new BayHttpApi();
    }

    public static BayHttpApi getInstance() {
        return Instance.instance;
    }

    public Context getContext() {
        if (mContext == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用 init() 初始化！");
        }
        return mContext;
    }

    public static GetRequestApi get(String url) {
        return new GetRequestApi(url);
    }

    public static PostRequestApi post(String url) {
        return new PostRequestApi(url);
    }
}
