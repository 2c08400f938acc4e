/*
 * Serves a game's web resources from a locally unpacked zip instead of the network. loadUrl parses
 * the game url into a base url, game id and version. It then either loads the page at once, or
 * first downloads resource_<id>_<version>.zip through DownloadUtil, whose callback unzips it and
 * loads the page. While firstPacketReady is true, getInterceptResponse maps each requested url
 * under the base url, and each loader script listed in jsUrlMap, to a file under dataDir/first and
 * wraps that file in a WebResourceResponse. The ready flag is shared with
 * FirstPacketDownloadCallback, and it is cleared after more than ten missing files.
 */
package com.cmcm.cmgame.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.cmcm.cmgame.download.DownloadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPacketLoader {

    private String baseUrl;
    private String gameId;
    private String zipVersion;
    private String zipFileName = "";
    String zipFileUrl;
    String url;
    /**
     * Missing local files counted since the last loadUrl; above ten, interception is switched off.
     */
    private int failCount = 0;
    private String dataDir;
    String localDir;
    /**
     * Boxed Boolean, false until loadUrl has parsed a first-packet url (it started null, so an
     * intercept before loadUrl threw a NullPointerException on unboxing).
     */
    Boolean firstPacketReady = false;
    /**
     * Static, and overwritten by every constructor with the fpack config value, which defaults to
     * true.
     */
    public static boolean sFirstOpen = true;
    WebViewWrapper webView;
    Handler handler;
    private Boolean hasUpdate;
    /**
     * Shared by all instances; it drives both downloadCmplayJs and the first lookup in
     * getInterceptResponseStream.
     */
    static HashMap<String, String> jsUrlMap = new JsUrlMap();

    /**
     * Downloads each script in jsUrlMap into dataDir/first with a null listener, so results are
     * not reported; getInterceptResponseStream serves these files only if they exist.
     */
    public static void downloadCmplayJs(Context context) {
        String localDir = context.getApplicationInfo().dataDir + "/first";
        for (Map.Entry<String, String> entry : jsUrlMap.entrySet()) {
            DownloadUtil.getInstance().download(entry.getKey(), localDir, entry.getValue(), null);
        }
    }

    /**
     * Parses the url only when not already ready, then starts the download into dataDir. It
     * returns without downloading until a parse has succeeded, because zipFileUrl starts null and
     * zipFileName starts empty.
     */
    public void downloadFirstZip(String url) {
        if (!firstPacketReady) {
            firstPacketReady = parseFirstZipUrl(url);
        }
        if (zipFileUrl == null || zipFileName.equals("")) {
            return;
        }
        long startTime = System.currentTimeMillis();
        DownloadUtil.getInstance().download(zipFileUrl, dataDir, zipFileName, new FirstPacketDownloadCallback(this, startTime));
    }

    /**
     * Returns null, which leaves the request to the WebView's own network loading, when not ready,
     * when no local file is found, or on any error.
     */
    public WebResourceResponse getInterceptResponse(String url) {
        if (!firstPacketReady) {
            return null;
        }
        try {
            // The mime type comes from the url suffix only: .png and .jpg both become image/jpeg,
            // and unlisted suffixes such as .json keep "*".
            String mimeType = "*";
            if (url.endsWith(".html")) {
                mimeType = "text/html";
            } else if (url.endsWith(".js")) {
                mimeType = "application/javascript";
            } else if (url.endsWith(".css")) {
                mimeType = "text/css";
            } else if (url.endsWith(".png") || url.endsWith(".jpg")) {
                mimeType = "image/jpeg";
            }
            FileInputStream ins = getInterceptResponseStream(url);
            if (ins != null) {
                return new WebResourceResponse(mimeType, "utf-8", ins);
            }
        } catch (Exception e) {
            Log.e("gamesdk_first_packet", "getInterceptResponse: ", e);
        }
        return null;
    }

    /**
     * Checks the fixed script table first, then the base-url prefix. A url found in the table
     * returns from the inner branch and reaches the prefix lookup only if opening the file throws.
     */
    public FileInputStream getInterceptResponseStream(String url) {
        if (!firstPacketReady) {
            return null;
        }
        try {
            if (jsUrlMap != null && jsUrlMap.containsKey(url)) {
                try {
                    String path = localDir + "/" + jsUrlMap.get(url);
                    File localFile = new File(path);
                    if (localFile.exists()) {
                        // If the file exists locally
                        Log.d("gamesdk_first_packet", localFile.getAbsolutePath() + " exit");
                        return new FileInputStream(localFile);
                    } else {
                        // If the file does not exist
                        Log.e("gamesdk_first_packet", localFile.getAbsolutePath() + " not exit");
                        return null;
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_first_packet", "shouldInterceptRequest: " + e.getMessage());
                }
            }

            if (url.startsWith(baseUrl)) {
                // If the requested url is the first package url
                if (localDir == null) {
                    return null;
                }
                // Strips the query, so .../main.js?v=3 becomes .../main.js and matches the
                // unpacked file name.
                if (url.contains("?")) {
                    // Some urls carry request parameters
                    url = url.substring(0, url.lastIndexOf("?"));
                }
                try {
                    String path = null;
                    // Gets the local address relative to url
                    path = url.replace(baseUrl, localDir);
                    File localFile = new File(path);
                    // Canonical paths resolve ".." segments and links, so a url that would resolve
                    // outside localDir gets no file.
                    if (!isInsideDir(localFile, localDir)) {
                        Log.e("gamesdk_first_packet", localFile.getAbsolutePath() + " outside " + localDir);
                        return null;
                    }
                    if (localFile.exists()) {
                        // If the file exists locally
                        Log.d("gamesdk_first_packet", localFile.getAbsolutePath() + " exist");
                        return new FileInputStream(localFile);
                    } else {
                        // The eleventh miss since loadUrl disables interception until loadUrl or a
                        // finished unzip sets the flag again.
                        failCount++;
                        if (failCount > 10) {
                            firstPacketReady = false;
                        }
                        // If the local file does not exist
                        Log.e("gamesdk_first_packet", localFile.getAbsolutePath() + " not exist");
                        return null;
                    }
                } catch (Exception e) {
                    Log.e("gamesdk_first_packet", "shouldInterceptRequest: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.e("gamesdk_first_packet", "getInterceptResponse: ", e);
        }
        return null;
    }

    /**
     * The target must lie strictly below dir: appending the separator rejects dir itself and
     * siblings such as first2 that share its prefix.
     */
    private static boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * The handler is bound to the main looper, so download callbacks can drive the web view on the
     * UI thread.
     */
    public FirstPacketLoader(Context context) {
        dataDir = context.getApplicationInfo().dataDir;
        localDir = dataDir + "/first";
        hasUpdate = false;
        sFirstOpen = InteractionAdHelper.getInteractionConfig("", "fpack", true, boolean.class);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Whether a url has been loaded through loadUrl
     */
    public boolean haveUpdate() {
        return hasUpdate;
    }

    /**
     * Load the specified url
     *
     * @param url      Loaded url
     * @param webView  WebView used to load the specified url
     */
    public void loadUrl(String url, WebViewWrapper webView) {
        // Logs the previous url, because this.url is only assigned on the next line.
        Log.d("gamesdk_first_packet", "url: " + this.url);
        this.url = url;
        this.webView = webView;
        // Resets the miss counter, so each new page starts with the full tolerance of ten misses.
        failCount = 0;
        firstPacketReady = parseFirstZipUrl(this.url);
        hasUpdate = true;
        // Loads at once when the url does not have the first-packet form or the current version is
        // already unpacked; otherwise the download callback loads the page when it finishes.
        if (!firstPacketReady || hasLocalFirstZip()) {
            this.webView.loadUrl(url);
        } else {
            downloadFirstZip(this.url);
        }
    }


    /**
     * Parsing of the first package url
     *
     * @param url Loaded url
     * @return Successfully resolved
     */
    private boolean parseFirstZipUrl(String url) {
        if (url == null) {
            return false;
        }
        String urlSplits[] = url.split("/");
        // At least six parts are needed, so indexes 4 and 5 exist.
        if (urlSplits.length > 5) {
            try {
                this.baseUrl = urlSplits[0] + "//" + urlSplits[2] + "/" + urlSplits[3];
                this.gameId = urlSplits[4];
                this.zipVersion = urlSplits[5];
                this.zipFileName = "resource_" + gameId + "_" + zipVersion + ".zip";
                this.zipFileUrl = url.substring(0, url.lastIndexOf("/") + 1) + zipFileName;
                Log.d("gamesdk_first_packet", "mFirstZipFileUrl = " + zipFileUrl);
                Log.d("gamesdk_first_packet", "mVersion:" + zipVersion);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Have the latest version of the compressed package been downloaded
     */
    private boolean hasLocalFirstZip() {
        // Looks in <localDir>/<gameId> for an entry named exactly zipVersion and deletes every
        // other entry there, so only the current version is kept.
        List<File> localFileList = FileUtil.listFiles(localDir + "/" + gameId);
        boolean downloaded = false;
        if (localFileList != null) {
            for (File file : localFileList) {
                if (file.getName().equals(zipVersion)) {
                    Log.d("gamesdk_first_packet", " haveFirstZip: " + zipFileName + " exist");
                    downloaded = true;
                } else {
                    FileUtil.deleteFile(file);
                }
            }
        }
        Log.d("gamesdk_first_packet", " not haveFirstZip: " + zipFileName);
        return downloaded;
    }

}
