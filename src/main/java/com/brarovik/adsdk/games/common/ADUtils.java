/*
 * Connects a game page in a WebView to rewarded video ads, reporting each outcome back by calling
 * successRewardVideo, failedRewardVideo or failedFullVideo in the page's JavaScript. initAd
 * fetches game config for an ad type. For type "6" it then either shows an ad that preRewardVideo
 * already loaded or loads one on demand through startRewardVideo. The single shared instance holds
 * the current video view, the preload state, and the WebView and payload that the preloaded ad
 * reports to. A LoadingDialog covers the wait and is dismissed when the ad shows or fails.
 */
package com.brarovik.adsdk.games.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.controller.util.CalendarUtil;
import com.brarovik.adsdk.configsdk.controller.util.SDKUtil;
import com.brarovik.adsdk.configsdk.controller.util.UpdataUtil;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;
import com.brarovik.adsdk.games.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ADUtils {
    private String TAG = "ADUtils";
    private volatile static ADUtils adUtils;

    private ADUtils() {
    }

    /**
     * Lazily creates the instance with double-checked locking; the field is volatile, so a thread
     * that sees it non-null also sees the fully constructed object.
     */
    public static ADUtils getInstance() {
        if (adUtils == null) {
            synchronized (ADUtils.class) {
                if (adUtils == null) {
                    adUtils = new ADUtils();
                }
            }
        }
        return adUtils;
    }

    private BrarovikVideoView brarovikVideoView;
    /**
     * Set by playCompletion and cleared at every new load; onAdClose reports success only when it
     * is true.
     */
    boolean isRewardCompletion = false;
    private String screenOrientation = "0";
    /**
     * True only after the preloaded video has finished downloading, and false again on any preload
     * failure or at the start of the next preload.
     */
    private boolean downLoad = false;
    /**
     * System.currentTimeMillis() at the moment the preload finished downloading; initAd compares
     * it with the current time to judge whether the preload is still fresh.
     */
    private long brarovik_hour;
    /**
     * WebView and payload used by the preloaded ad's listener. Only showRewardVideo writes them,
     * so they stay null until a preloaded ad is first shown, and until then that listener skips
     * its JavaScript calls.
     */
    private WebView mWebView;
    private String data;
    /**
     * Reused while the same activity asks and rebuilt when the activity changes, so the dialog
     * always belongs to the activity showing it.
     */
    private LoadingDialog loadingDialog;
    private Activity loadingDialogActivity;

    /**
     * Turns a payload into text that can sit between the parentheses of a javascript: call. null
     * becomes the JavaScript null literal.
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        // An empty string gives an empty argument list, so the page sees a call such as
        // failedRewardVideo().
        if (value.isEmpty()) {
            return "";
        }
        String json;
        // Text that parses as a JSON object is passed as an object literal; anything else, such as
        // a plain token or a JSON array, becomes a quoted JavaScript string.
        try {
            json = new JSONObject(value).toString();
        } catch (JSONException e) {
            json = JSONObject.quote(value);
        }
        return json.replace("%", "\\u0025").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Points the preloaded ad's listener at this page and payload, since that listener was built
     * in preRewardVideo without them.
     */
    private void showRewardVideo(Activity activity, WebView mWebView, String data, String plcId) {
        this.mWebView = mWebView;
        this.data = data;
    }

    public void initAd(final Activity activity, final WebView mWebView, final String plcId, final String type, final String data) {
        // Runs on the UI thread because it shows a dialog and calls into the WebView.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a placement id nothing is requested: type "6" fails back through
                // failedRewardVideo, type "2" through failedFullVideo, and other types get no
                // reply.
                if (TextUtils.isEmpty(plcId)) {
                    Log.e(TAG, "广告获取失败了 ::::: 未获取到plcId");
                    if ("6".equals(type)) {
                        //激励视频
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                        }
                    } else if ("2".equals(type)) {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:failedFullVideo(" + toJsArgument(data) + ")");
                        }
                    }
                } else {
                    // Type "3" waits without a loading dialog. The dialog shown here is dismissed
                    // by the config failure path or by the ad listener's show or failure
                    // callbacks.
                    if (!"3".equals(type)) {
                        if (loadingDialog == null || loadingDialogActivity != activity) {
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialogActivity = activity;
                        }
                        loadingDialog.show();
                    }
                    // Game config is fetched before any ad; on failure the dialog is dismissed and
                    // the same failure as a missing plcId is reported.
                    UpdataUtil.instance().httpRequestGameConfig(type, new BrarovikInterface.onBrarovikConfig() {
                        @Override
                        public void failed() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if ("6".equals(type)) {
                                //激励视频
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                                }
                            } else if ("2".equals(type)) {
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:failedFullVideo(" + toJsArgument(data) + ")");
                                }
                            }
                        }

                        @Override
                        public void success() {
                            if ("6".equals(type)) {
                                //激励视频：已预加载且未过期则直接展示，否则重新加载
                                if (brarovikVideoView != null && downLoad && CalendarUtil.secondsBetween(System.currentTimeMillis(), brarovik_hour) < 3000) {
                                    brarovikVideoView.showAd();
                                    // Records this page and payload for the preloaded listener,
                                    // whose close callback reports the reward to them.
                                    showRewardVideo(activity, mWebView, data, plcId);
                                } else {
                                    startRewardVideo(activity, mWebView, plcId, data);
                                }
                            } else if ("2".equals(type)) {
                            } else if ("3".equals(type)) {
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads a reward video without showing it; initAd later shows it if it is still fresh. Its
     * listener reads the mWebView and data fields, not parameters, so it reports to whichever page
     * showRewardVideo last recorded.
     */
    public void preRewardVideo(final Activity activity, final String plcId, String screenOrientation) {
        // A finishing activity stops the preload, which also ends the chain of reloads started
        // from onAdClose.
        if (activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        this.screenOrientation = screenOrientation;
        // Cleared before the new load so initAd cannot show this view until its download succeeds.
        downLoad = false;
        AdVideoSlot adVideoSlot = new AdVideoSlot.Builder()
                .setCodeId(plcId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)//期望视频的播放方向
                .build();
        brarovikVideoView = new BrarovikVideoView(activity, adVideoSlot);
        brarovikVideoView.loadAd();
        isRewardCompletion = false;
        brarovikVideoView.setListener(new BrarovikVideoAdListener() {
            @Override
            public void onAdFailed(String failed) {
                Log.e(TAG, "广告加载失败了 ::::: " + failed);
                downLoad = false;
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
                //播放完成则回调成功，否则回调失败，然后预加载下一个广告
                if (isRewardCompletion) {
                    // Success payload: data {"tag":"t1"} becomes an object with tag t1, token "",
                    // timestamp "" and the current tagToken, while empty data starts from an empty
                    // object. Data that is not a JSON object throws and is reported as a failure.
                    try {
                        String tokenSTR = "";
                        if (TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", tokenSTR.toLowerCase());
                            jsonObject.put("timestamp", "");
                            jsonObject.put("tagToken", SDKUtil.getInstance().getTagToken());
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + toJsArgument(jsonObject.toString()) + ")");
                            }
                            // The ad tag and tag token are reset to "0" only after a reported
                            // success, so neither carries over to the next reward.
                            SDKUtil.getInstance().setAdTag("0");
                            SDKUtil.getInstance().setTagToken("0");

                        } else {
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject.put("token", tokenSTR.toLowerCase());
                            jsonObject.put("timestamp", "");
                            jsonObject.put("tagToken", SDKUtil.getInstance().getTagToken());
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + toJsArgument(jsonObject.toString()) + ")");
                            }
                            SDKUtil.getInstance().setAdTag("0");
                            SDKUtil.getInstance().setTagToken("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                        }
                    }
                } else {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                    }
                }
                // Every close, rewarded or not, starts the next preload with the same placement
                // id, which keeps one ad ready.
                preRewardVideo(activity, plcId, screenOrientation);
            }

            @Override
            public void playCompletion() {
                Log.e(TAG, "广告播放完成 ::::: ");
                isRewardCompletion = true;
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.e(TAG, "广告下载完成了 ::::: ");
                // Marks the preload ready and stamps its time for the freshness check in initAd.
                downLoad = true;
                brarovik_hour = System.currentTimeMillis();

                //加载广告开始标签
                String tagSTR = "";
                // Copies the tag from the payload field into SDKUtil. A missing tag or non-JSON
                // data throws, the exception is swallowed, and the previous tag stays.
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        tagSTR = jsonObject.getString("tag");
                        SDKUtil.getInstance().setAdTag(tagSTR);
                    } catch (Exception e) {

                    }
                }
            }

            @SuppressLint("WrongThread")
            public void onVideoDownloadFailed() {
                Log.e(TAG, "广告下载失败了 ::::: ");
                // Cleared so the next initAd loads a new ad instead of showing this one.
                downLoad = false;
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads a reward video on demand and shows it as soon as its video has downloaded. Unlike
     * preRewardVideo, its listener uses the WebView and data parameters, never sets downLoad or
     * the download time, and starts no further preload after close.
     */
    public void startRewardVideo(final Activity activity, final WebView mWebView, final String plcId, final String data) {
        if (activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        isRewardCompletion = false;
        AdVideoSlot adVideoSlot = new AdVideoSlot.Builder()
                .setCodeId(plcId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(1)//期望视频的播放方向
                .build();
        brarovikVideoView = new BrarovikVideoView(activity, adVideoSlot);
        // The listener is attached before loadAd, so it is in place for every callback the load
        // raises.
        brarovikVideoView.setListener(new BrarovikVideoAdListener() {
            @Override
            public void onAdFailed(String failed) {
                Log.e(TAG, "广告加载失败了 ::::: " + failed);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了，该回调不一定会有 ::::: ");
                //播放完成则回调成功，否则回调失败
                if (isRewardCompletion) {
                    // Builds the same success payload as the preloaded path, from the data
                    // parameter; invalid JSON there is reported as failedRewardVideo.
                    try {
                        String tokenSTR = "";
                        if (TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", tokenSTR.toLowerCase());
                            jsonObject.put("timestamp", "");
                            jsonObject.put("tagToken", SDKUtil.getInstance().getTagToken());
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + toJsArgument(jsonObject.toString()) + ")");
                            }
                            SDKUtil.getInstance().setAdTag("0");
                            SDKUtil.getInstance().setTagToken("0");

                        } else {
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject.put("token", tokenSTR.toLowerCase());
                            jsonObject.put("timestamp", "");
                            jsonObject.put("tagToken", SDKUtil.getInstance().getTagToken());
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:successRewardVideo(" + toJsArgument(jsonObject.toString()) + ")");
                            }
                            SDKUtil.getInstance().setAdTag("0");
                            SDKUtil.getInstance().setTagToken("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                        }
                    }
                } else {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                    }
                }
            }

            @Override
            public void playCompletion() {
                Log.e(TAG, "广告播放完成 ::::: ");
                isRewardCompletion = true;
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.e(TAG, "广告下载完成了 ::::: ");
                // Shows right after the download, so the loading dialog stays up until onAdShow or
                // a failure callback dismisses it.
                brarovikVideoView.showAd();
                //加载广告开始标签
                String tagSTR = "";
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        tagSTR = jsonObject.getString("tag");
                        SDKUtil.getInstance().setAdTag(tagSTR);
                    } catch (Exception e) {

                    }
                }
            }

            @SuppressLint("WrongThread")
            public void onVideoDownloadFailed() {
                Log.e(TAG, "广告下载失败了 ::::: ");
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:failedRewardVideo(" + toJsArgument(data) + ")");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

        brarovikVideoView.loadAd();

    }
}
