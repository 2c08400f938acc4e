/*
 * Loads one template banner ad through the ad SDK and places its rendered view into a
 * caller-supplied container. The expected order is setContainer, then loadBannerAd to fetch and
 * render, then showAd. The state field links showAd to the asynchronous render callback: a show
 * requested before rendering completes is carried out when onRenderSuccess fires. Each successful
 * display immediately starts loading the next banner with the stored ad id, game id and source id.
 * The interaction callbacks feed both reportEvent and InteractionAdHelper notifications.
 */
package com.cmcm.cmgame.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportBuilder;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.DebugLog;
import com.cmcm.cmgame.util.InteractionAdHelper;

import java.util.List;

public class BannerAdManager {
    /**
     * Only showAdView and hideAd write this field; onRenderSuccess reads it to decide whether to
     * display the new view at once.
     */
    private int state = 3; // 3 空闲，2 等待渲染完成后展示，1 已展示
    private Activity activity;
    private AdSlot adSlot;
    private TTAdNative adNative;
    private String adId;
    private String gameId;
    private String sourceId;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    private ViewGroup container;
    /**
     * Last view handed over by onRenderSuccess. showAdView does not clear it after display, so it
     * is reused until a newer render replaces it.
     */
    private View adView;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Drops the activity, listener and loader references; container, adSlot and adView keep their
     * values.
     */
    public void destroy() {
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    /**
     * 显示广告，如果没有成功加载返回false
     */
    public boolean showAd() {
        // Without a container there is nowhere to place the view, so nothing is loaded or queued.
        // showAdView repeats this check because it is also reached from the render callback.
        if (container == null) {
            return false;
        }
        return showAdView();
    }

    /**
     * Builds one listener that is shared by every banner this manager loads. It reads sourceId and
     * gameId when each event fires, so events use the arguments of the most recent loadBannerAd
     * call.
     */
    private void initListener() {
        // 通知参数：广告类型 7，事件 1 展示 / 2 点击
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                InteractionAdHelper.notifyGameAdAction(sourceId, 7, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                InteractionAdHelper.notifyGameAdAction(sourceId, 7, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent((byte) 40);
                DebugLog.logDebug(BannerAdManager.TAG, "express onRenderFail:"+ code + ":" +msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces any earlier one. It is attached to the container only
                // if a show is pending; otherwise it waits for the next showAd.
                adView = view;

                if (state == 2) { // 如果渲染完之后已经调用过了showAd方法了要直接调用show
                    showAdView();
                }
            }
        };
    }

    /**
     * There are three outcomes. No container resets the state to idle. No rendered view yet marks
     * a pending show and triggers a load, whose render callback re-enters here. Otherwise the view
     * is swapped into the container.
     */
    private boolean showAdView() {
        if (container == null) {
            state = 3;

            return false;
        }

        if (adView == null) {
            state = 2;

            reloadAd();

            return false;
        }

        try {
            state = 1;

            // Clearing first keeps a single banner view in the container across repeated shows.
            container.removeAllViews();
            container.addView(adView);

            container.setVisibility(View.VISIBLE);

            // Prefetches the next banner right after display; its render callback sees state 1 and
            // only stores the view.
            reloadAd();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // 加载广告
    public void loadBannerAd(String ADId, String gameId, final String sourceId) {
        // TextUtils.isEmpty also returns true for null, which is what reloadAd passes if no
        // earlier load has set adId.
        if (TextUtils.isEmpty(ADId)) {
            Log.d(BannerAdManager.TAG, "loadBannerAd codeId is empty");
            return;
        }
        Log.d(BannerAdManager.TAG, "loadBannerAd ADId:" + ADId);
        // Defaults of 320 wide and 0 high apply when no express banner config is present.
        int expressWidth = 320;
        int expressHeight = 0; // 等于0，高度为自适应
        if (AdIdProvider.getExpressBannerConfig2() != null) {
            expressWidth = AdIdProvider.getExpressBannerConfig2().getExpress_width();
            expressHeight = AdIdProvider.getExpressBannerConfig2().getExpress_height();
        }

        // The slot is rebuilt only when the id changes. On the first call adSlot is null, so the
        // short-circuit keeps adId.equals from running on a null adId. A reused slot keeps the
        // width and height it was built with.
        if (adSlot == null || !adId.equals(ADId)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ADId) // pangle id
                    .setExpressViewAcceptedSize(expressWidth, expressHeight) //期望模板布局的宽高
                    .setImageAcceptedSize(640, 320)// 非模板布局的宽高
                    .setSupportDeepLink(true) //支持跳转应用
                    .setAdCount(1) //请求广告数量
                    .build();
        }

        adId = ADId;
        this.gameId = gameId;
        this.sourceId = sourceId;

        // Creation failures are caught here, and the null check below then ends the load without a
        // request.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adNative == null) {
            return ;
        }

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(BannerAdManager.TAG, "loadExpressBannerAd  onError - code: " + code + " message: " + message);

                reportEvent((byte) 21);

                new AdReportBuilder()
                        .setPlatform()
                        .setAdSource()
                        .setAdName("\u6a21\u677fbanner")
                        .setErrorCode(code)
                        .setErrorMessage(message)
                        .report();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is wired and rendered. Rendering then reports back through
                // onRenderSuccess or onRenderFail on the shared listener.
                if (!ads.isEmpty()) {
                    DebugLog.logDebug(BannerAdManager.TAG, "load success express : " + ads.size());

                    bindListeners(ads);

                    ads.get(0).render(); // 模板广告需要先渲染
                    ads.remove(0);
                }
            }
        });
    }

    /**
     * 用上次的参数重新加载广告
     */
    private void reloadAd() {
        loadBannerAd(adId, gameId, sourceId);
    }

    /**
     * 给返回的模板广告绑定展示监听和不喜欢回调
     *
     * @param list
     */
    private void bindListeners(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (interactionListener == null) {
            initListener();
        }

        // Choosing a dislike reason empties the container; cancelling leaves the ad in place.
        TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            public void onSelected(int position, String value) {
                DebugLog.logDebug(BannerAdManager.TAG, "express dislike:" + value);
                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        };

        // Listeners go only on the first ad, which is the one ad requested by setAdCount(1) and
        // the one rendered in onNativeExpressAdLoad.
        if (list.size() > 0) {
            list.get(0).setExpressInteractionListener(interactionListener);
            list.get(0).setDislikeCallback(activity, dislikeCallback);
        }
    }

    /**
     * Fills an AdReportEvent with the current gameId (passed twice), the adId, an empty third
     * field, the given event code and fixed label strings.
     */
    private void reportEvent(byte eventType) {
        // 去上报
        AdReportEvent reportEvent = new AdReportEvent();
        reportEvent.setData(gameId, adId, "", eventType, "\u6a21\u677fbanner", gameId
                , "\u6a21\u677fbanner", "\u4eca\u65e5\u5934\u6761");
    }

    /**
     * Hides the view rather than removing it, and returns the state to idle, which cancels a
     * pending show so a later render will not display. Does nothing if no container was set.
     */
    public void hideAd() {
        if (container != null) {
            container.setVisibility(View.GONE);
            state = 3;
        }
    }

    final static String TAG = "gamesdk_ExpressBanner";
}
