/*
 * Shared singleton queue that matches express ads to game list positions. Each new position passed
 * to showAd is appended together with its callback and a shown flag at the same index. The i-th ad
 * in ads belongs to the i-th registered position. When a position has no ad yet, loadAd sends a
 * request for three ads. updateAd serves waiting callbacks and loads again while ads are fewer
 * than needAdCount or than positions. destroyAd empties every list and drops the cached slot and
 * native loader.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.GlobalState;
import com.cmcm.cmgame.util.InteractionAdHelper;
import com.cmcm.cmgame.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader {

    private String feedId;
    /**
     * listeners, positions and shownFlags always grow together in showAd and are cleared together,
     * so they keep equal length. ads can be shorter or longer than them.
     */
    List<TTNativeExpressAd> ads = new ArrayList<>();
    List<ExpressAdCallback> listeners = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private List<Boolean> shownFlags = new ArrayList<>();
    /**
     * Set only just before a request is sent, and cleared at the start of every loadAd. showAd
     * starts no new request while it is true.
     */
    boolean loading = false;
    private int needAdCount;
    int retryCount = 0;
    private static FeedAdLoader instance;
    private TTAdNative adLoader;
    private AdSlot adSlot;

    private FeedAdLoader() {
    }

    /**
     * Lazily creates the single shared instance on first use.
     */
    public static FeedAdLoader getInstance() {
        if (instance == null) {
            synchronized (FeedAdLoader.class) {
                if (instance == null) {
                    instance = new FeedAdLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Dropping the slot and native loader makes the next loadAd rebuild them, reading the current
     * id and size again.
     */
    public void destroyAd() {
        Log.i("gamesdk_expressFeedAdM", "destroyAd");
        ads.clear();
        listeners.clear();
        positions.clear();
        shownFlags.clear();
        adSlot = null;
        adLoader = null;
    }

    public void loadAd() {
        // Reset first so every early return below leaves loading false.
        loading = false;
        // true is passed as the fallback value for the list ad switch.
        boolean gameListAdSwitch = InteractionAdHelper.getInteractionConfig("", "game_list_ad_switch", true, boolean.class);
        if (!gameListAdSwitch) {
            Log.d("gamesdk_expressFeedAdM", "loadAd gameListAdSwitch is false");
            return;
        }

        feedId = AdIdProvider.getGameListExpressFeedId2();
        if (TextUtils.isEmpty(feedId)) {
            Log.d("gamesdk_expressFeedAdM", "loadAd gameListFeedId is empty");
            return;
        }

        if (adSlot == null) {
            // The slot is built once and then cached until destroyAd. With a width of 1080 the
            // width becomes 1050. A non-positive result falls back to 330, and the height stays 0.
            float width = DeviceInfo.getScreenWidth(GlobalState.getAppContext()) - 30;
            float height = 0;
            if (width <= 0) {
                width = 330;
            }
            // a configured express size overrides the screen based width
            if (AdIdProvider.getGameListExpressFeedConfig2() != null) {
                height = AdIdProvider.getGameListExpressFeedConfig2().getExpress_height();
                width = AdIdProvider.getGameListExpressFeedConfig2().getExpress_width();
            }

            adSlot = new AdSlot
                    .Builder()
                    .setCodeId(feedId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(600, 150)
                    .setAdCount(3)
                    .build();
        }

        if (adLoader == null) {
            try {
                // A creation failure is only printed, and the null check below then skips the
                // request.
                adLoader = TTAdSdk.getAdManager().createAdNative(GlobalState.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adLoader == null) {
            return;
        }

        loading = true;
        Log.d("gamesdk_expressFeedAdM", "loadAd mCodeId:" + feedId + " mNeedLoadAdSize: " + needAdCount);
        adLoader.loadNativeExpressAd(adSlot, new ExpressFeedAdListener(this));
    }


    /**
     * Serves ads only up to the number of registered positions, delivering each one whose flag is
     * still false. For example, with 3 ads and 2 positions only indexes 0 and 1 are served, and
     * the third ad waits for the next position.
     */
    final void updateAd() {
        int adSize = ads.size();
        int adCount = listeners.size();
        if (adCount > 0) {
            for (int i = 0; i < adSize; i++) {
                if (i >= adCount) {
                    break;
                }
                if (!shownFlags.get(i)) {
                    Log.i("gamesdk_expressFeedAdM", "updateAd position: " + positions.get(i) + " size: " + adSize);
                    listeners.get(i).onExpressAdReady(ads.get(i));
                    shownFlags.set(i, true);
                }
            }
        }

        // Requests more while the cache is below the wanted count or below the number of waiting
        // positions.
        if (adSize < needAdCount
                || adSize < adCount) {
            loadAd();
        }
    }


    /**
     * Stores the wanted ad count and starts a load immediately, whatever is already cached.
     */
    public void setNeedAdCount(int adCount) {
        needAdCount = adCount;
        loadAd();
    }


    /**
     * A position seen before gets the ad at its original index again, even if it was already
     * shown, so a rebound row keeps the same ad. A new position is appended and takes the next
     * index.
     */
    public void showAd(int position, ExpressAdCallback listener) {
        if (listener == null) {
            return;
        }
        int index = positions.indexOf(position);
        if (index > -1) {
            Log.i("gamesdk_expressFeedAdM", "showAd position: " + position + " index: " + index + " size: " + ads.size());
            if (ads.size() > index) {
                listener.onExpressAdReady(ads.get(index));
                shownFlags.set(index, true);
            } else if (!loading) {
                loadAd();
            }
        } else {
            positions.add(position);
            listeners.add(listener);
            shownFlags.add(false);
            // The position was absent and has just been appended, so this is the last index.
            int newIndex = positions.indexOf(position);
            Log.i("gamesdk_expressFeedAdM", "showAd position: " + position + " newIndex: " + newIndex + " size: " + ads.size());
            // Without an ad the callback stays registered for updateAd to serve later. A request
            // is started only when none is in flight.
            if (ads.size() > newIndex) {
                listener.onExpressAdReady(ads.get(newIndex));
                shownFlags.set(newIndex, true);
            } else if (!loading) {

                loadAd();

            }

        }

    }

    /**
     * Called with the ad for the registered position, either directly from showAd or later from
     * updateAd.
     */
    public interface ExpressAdCallback {
        void onExpressAdReady(TTNativeExpressAd ad);
    }

    /**
     * Reports under the id read by the last loadAd. Here app_info is empty and the list label goes
     * in the fifth argument.
     */
    final void reportExpressEvent(byte result) {
        String item_id = "";
        String app_id = this.feedId;
        String imp_id = "";
        byte result2 = result;
        String app_info = "";
        new AdReportEvent()
                .setParams(item_id, app_id, imp_id, result2, "游戏列表信息流", app_info, "模板信息流", "今日头条");
    }

}
