/*
 * Loads and shows one native feed ad at a time inside a container the caller supplies.
 * loadAndShowAd or requestAd sends a request, and its FeedAdLoadListener fills loadedAds. showAd
 * takes the first queued ad, binds its image, title, description and logo into views inflated
 * once, attaches them to the container, registers them for interaction and prefetches the next ad.
 * parentView, sourceTag and sceneTag are shared with the listeners, which read them when callbacks
 * arrive. dismissAd detaches and drops the views, so the next show inflates them again.
 */
package com.cmcm.cmgame.ad;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.image.ImageLoader2;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.GlobalState;

import java.util.ArrayList;
import java.util.List;

public class FeedAdView {

    private View rootView;

    private ViewGroup clickContainer;

    private FrameLayout adContainer;

    private ImageView coverImage;

    private ImageView logoImage;

    private TextView titleView;

    private TextView descView;

    private TTAdNative adNative;

    ViewGroup parentView;

    String sourceTag;

    String sceneTag;

    private AdSlot adSlot;

    /**
     * Queue of ads waiting to be shown: showAd consumes from the front, and each load replaces the
     * whole list.
     */
    List<TTFeedAd> loadedAds = new ArrayList<>();

    String codeId;

    public FeedAdView(String codeId) {
        this.codeId = codeId;
    }

    public void loadAndShowAd(ViewGroup parentView, String sourceTag, String sceneTag) {
        Log.d("gamesdk_ttFeedAd", "loadAndShowAd mCodeId:" + codeId);
        this.parentView = parentView;
        this.sourceTag = sourceTag;
        this.sceneTag = sceneTag;
        // The ad is shown only when the load completes, through FeedAdLoadListener.
        requestAd(true);
    }

    public boolean showAd(ViewGroup parentView, String sourceTag, String sceneTag) {
        this.parentView = parentView;
        this.sourceTag = sourceTag;
        this.sceneTag = sceneTag;
        // With nothing queued, the container is hidden and a prefetch is started, so a later call
        // may succeed.
        if (loadedAds.isEmpty()) {
            Log.i("gamesdk_ttFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            parentView.setVisibility(View.GONE);
            requestAdSilently();
            return false;
        }
        if (rootView == null) {
            initViews();
        }
        try {
            TTFeedAd ad = loadedAds.get(0);
            // The ad leaves the queue before binding, so an ad that fails to bind below is not
            // tried again.
            loadedAds.remove(0);
            if (ad != null && ad.getImageList() != null && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                ImageLoader2.load(GlobalState.getAppContext(), ad.getImageList().get(0).getImageUrl(), coverImage);
            }
            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoImage.setImageBitmap(ad.getAdLogo());
            List<View> list = new ArrayList<>();
            list.add(coverImage);
            rootView.setVisibility(View.VISIBLE);
            // Removing first lets the same rootView be added to this container again without an
            // exception for a view that already has a parent.
            parentView.removeView(rootView);
            parentView.addView(rootView);
            parentView.setVisibility(View.VISIBLE);
            ad.registerViewForInteraction(clickContainer, list, list, new FeedAdInteractionListener(this));
            Log.d("gamesdk_ttFeedAd", "showAd and type: " + ad.getInteractionType() + " title: " + ad.getTitle()
                    + " desc: " + ad.getDescription() + " url: "
                    + (ad.getImageList() != null && !ad.getImageList().isEmpty() ? ad.getImageList().get(0).getImageUrl() : null));
            requestAdSilently();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.parentView.setVisibility(View.GONE);
            Log.e("gamesdk_ttFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
    }

    private void initViews() {
        // Inflating with a null parent means the root's own layout params from XML are not
        // applied. parentView must already be set, as showAd ensures.
        rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        rootView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        clickContainer = rootView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = rootView.findViewById(R.id.cmgame_sdk_ad_container);
        View bigAdLayout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null, false);
        coverImage = bigAdLayout.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoImage = bigAdLayout.findViewById(R.id.cmgame_sdk_ad_logo);
        titleView = bigAdLayout.findViewById(R.id.cmgame_sdk_ad_title);
        descView = bigAdLayout.findViewById(R.id.cmgame_sdk_ad_desc);
        adContainer.addView(bigAdLayout);
    }

    public void requestAdSilently() {
        requestAd(false);
    }

    public void requestAd(boolean showOnLoad) {
        Log.d("gamesdk_ttFeedAd", "loadAd mCodeId:" + codeId);
        // The slot is built once and reused for every request; it asks for one ad with a 600 by
        // 150 accepted image size.
        if (adSlot == null) {
            int width = 600, height = 150;
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setAdCount(1)
                    .setUserID("user123")
                    .build();
        }
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(GlobalState.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If creating the ad client failed, the request is dropped silently, and creation is tried
        // again on the next call.
        if (adNative == null) {
            return;
        }
        adNative.loadFeedAd(adSlot, new FeedAdLoadListener(this, showOnLoad));
    }

    final void reportEvent(byte reportEvent) {
        // sourceTag is whatever the latest showAd or loadAndShowAd stored.
        new AdReportEvent().report("", codeId, "", reportEvent, "游戏退出信息流", sourceTag, "信息流", "今日头条");
    }

    public void dismissAd() {
        // Does nothing if the views were never inflated or were already dismissed. Afterwards
        // parentView is null, and queued ads are kept for the next showAd.
        if (rootView != null) {
            Log.d("gamesdk_ttFeedAd", "dismissAd");
            rootView.setVisibility(View.GONE);
            parentView.setVisibility(View.GONE);
            parentView.removeView(rootView);
            adContainer.removeAllViews();
            clickContainer = null;
            adContainer = null;
            coverImage = null;
            logoImage = null;
            titleView = null;
            descView = null;
            parentView = null;
            rootView = null;
        }
    }
}
