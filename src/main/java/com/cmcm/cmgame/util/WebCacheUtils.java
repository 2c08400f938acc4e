/*
 * Clears web content data for the SDK: cookies, web storage and on-disk localstorage files.
 * startCacheCleanup hands a CacheCleanTask to TaskExecutor, and that task calls clearWebViewData
 * and then deleteLocalStorageFiles on the app's data directory.
 */
package com.cmcm.cmgame.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import java.io.File;

public class WebCacheUtils {
    //清空webview数据
    static void clearWebViewData() {
        // Runs outside the try block, so an exception here reaches the caller; CacheCleanTask's
        // own catch handles it.
        X5Utils.cleanCookieAndLocalStorage();
        try {
            // From API 21, cookies are removed asynchronously with no callback and flush writes
            // the cookie store. Older versions need CookieSyncManager created before getInstance
            // and synced after the removal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(GlobalState.getAppContext());
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            // Clears the WebView's WebStorage data for all origins.
            WebStorage.getInstance().deleteAllData();
        } catch (Exception igore) {
            igore.printStackTrace();
        }
    }

    //清空本地存储缓存数据
    public static void startCacheCleanup() {
        TaskExecutor.execute(new CacheCleanTask());
    }

    static void deleteLocalStorageFiles(File dir) {
        // A null, missing or non-directory path is logged and skipped.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            DebugLog.logDebug("gamesdk_clean", "deleteFileByDirectory directory is null");
            return;
        }

        try {
            // listFiles can return null, for example without read access; the resulting exception
            // is caught and the walk of this directory ends.
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    // Only files whose names end in the two localstorage suffixes are removed. The
                    // result of delete is ignored, so a file that cannot be removed stays without
                    // notice.
                    if (file.getName().endsWith(".localstorage") || file.getName().endsWith(".localstorage-journal")) {
                        DebugLog.logDebug("gamesdk_clean", "localstorage name: " + file.getParent() + " name2: " + file
                                .getName());
                        file.delete();
                    }
                } else if (file.isDirectory()) {
                    // Recurses into subdirectories. Each level catches its own exceptions, so a
                    // failure deep in the tree does not stop the walk of the remaining entries at
                    // higher levels.
                    deleteLocalStorageFiles(file);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();

        }
    }
}
