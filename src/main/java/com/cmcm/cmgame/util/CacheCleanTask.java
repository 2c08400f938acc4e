/*
 * Clears WebView cookies and storage, then deletes localstorage files under the app's data
 * directory. Any exception is printed and swallowed. getName returns a fixed label.
 */
package com.cmcm.cmgame.util;

import java.io.File;

final class CacheCleanTask implements TaskExecutor.NamedTask {

    @Override
    public void run() {
        try {
            //清空webview所有缓存
            WebCacheUtils.clearWebViewData();
            //清空localstorage
            String filePath = "/data/data/" + GlobalState.getAppContext()
                    .getPackageName();
            WebCacheUtils.deleteLocalStorageFiles(new File(filePath));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "cleanWebViewCache";
    }
}
