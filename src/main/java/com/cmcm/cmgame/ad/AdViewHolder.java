/*
 * Shows one ad slot inside a RecyclerView game list row. The constructor finds the content layout
 * and the ad container, then collapses the slot. loadAndShow asks one of the shared loaders for
 * the ad at a list position and passes a callback that leads back into bindExpressFeedAd or
 * bindNativeFeedAd. A native ad expands the slot as soon as it is bound. An express ad expands it
 * only after rendering succeeds, through ExpressAdInteraction. A null ad collapses the slot. Show,
 * click and dislike events come back from the listener classes and are reported through
 * reportFeedEvent, reportExpressEvent and reportDislikeEvent.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamelist.AdIdProvider;
import com.cmcm.cmgame.image.ImageLoader2;
import com.cmcm.cmgame.report.AdReportEvent;
import com.cmcm.cmgame.util.GlobalState;

import java.util.ArrayList;
import java.util.List;

public class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Outer row area whose size and visibility hideContainer and showContainer toggle. Native ads
     * also register it as their interaction container.
     */
    private ViewGroup contentLayout;
    private View adView;
    /**
     * Package-private so the interaction and dislike callbacks can add, replace or clear the ad
     * view held here.
     */
    FrameLayout adContainer;
    private ImageView imageView;
    private TextView titleView;
    private ImageView logoView;
    private TextView descView;
    /**
     * Both ids are read once, when the holder is created, and are used in logs and reports.
     * loadAndShow reads the express id again from AdIdProvider when it picks a loader.
     */
    String nativeFeedId = AdIdProvider.getGameListFeedId2();
    String expressFeedId = AdIdProvider.getGameListExpressFeedId2();

    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
        findViews();
    }

    private void findViews() {
                // The slot starts collapsed, so a row without an ad takes no space until an ad is
                // bound.
                contentLayout = itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = itemView.findViewById(R.id.cmgame_sdk_ad_container);
        hideContainer();
    }

    final void hideContainer() {
        // Width and height are set to 0 as well as GONE, so the row keeps no size. setLayoutParams
        // comes last so the changed params are applied.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = 0;
        params.width = 0;
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(params);
    }

    final void showContainer() {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Undoes hideContainer by restoring full width and content height.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(params);
    }

    private void inflateAdView() {
                // Inflated with a null parent, so the layout only gets real params once it is
                // added to adContainer. Called only while adView is null, so each holder inflates
                // it once and reuses it.
                adView = LayoutInflater.from(adContainer.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null);
        imageView = adView.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView = adView.findViewById(R.id.cmgame_sdk_ad_logo);
        descView = adView.findViewById(R.id.cmgame_sdk_ad_desc);
        titleView = adView.findViewById(R.id.cmgame_sdk_ad_title);
    }

    /**
     * Express clicks and shows reuse the dislike report with an empty reason.
     */
    final void reportExpressEvent(byte result) {
        reportDislikeEvent(result, "");
    }

    public void loadAndShow(int pos) {
        // The slot is hidden only when both ids are empty. If just one is set, the branch below
        // still picks a loader.
        if (TextUtils.isEmpty(nativeFeedId)
                && TextUtils.isEmpty(expressFeedId)) {
            Log.e("gamesdk_listAd", "loadAndShowAd error codeId is empty");
            hideContainer();
            return;
        }

        // express (template) feed ads take precedence over native feed ads
        if (!TextUtils.isEmpty(AdIdProvider.getGameListExpressFeedId2())) {
            FeedAdLoader.getInstance().showAd(pos, new ExpressAdLoadCallback(this, pos));
        } else {
            FeedAdPool.getInstance().showFeedAd(pos, new FeedAdLoadCallback(this, pos));
        }
    }

    /**
     * Does not expand the slot itself. The rendered view is added, and the slot shown, in
     * ExpressAdInteraction.onRenderSuccess once render() finishes.
     */
    void bindExpressFeedAd(TTNativeExpressAd ad, int pos) {
        if (ad == null) {
            Log.i("gamesdk_listAd", "bindExpressFeedAd error ad is empty and mExpressFeedId: " + expressFeedId);
            hideContainer();
            return;
        }
        try {
            ad.setExpressInteractionListener(new ExpressAdInteraction(this, pos));
            // Passing true means the filter words go into a DislikeDialog rather than the SDK
            // dislike callback.
            setupDislike(ad, true);
            ad.render();
            Log.d("gamesdk_listAd", "bindExpressFeedAd and position: "
                    + pos + " type: " + ad.getInteractionType() + " mExpressFeedId: " + expressFeedId);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the inner container is hidden here, while the null case collapses the whole
            // slot.
            adContainer.setVisibility(View.GONE);
            Log.e("gamesdk_listAd", "bindExpressFeedAd error and mExpressFeedId: "
                    + expressFeedId + " message: " + e.getMessage());
        }
    }


    public void bindNativeFeedAd(TTFeedAd ad, int position) {
        if (ad == null) {
            Log.i("gamesdk_listAd", "bindNativeFeedAd error ad is empty and mFeedId: " + nativeFeedId);
            hideContainer();
            return;
        }

        // Views are inflated on the first bind and reused when the holder is rebound to another
        // ad.
        if (adView == null) {
            inflateAdView();
        }

        try {

            // Only the first image is used, and only when the list exists and its first URL is
            // non-empty. If the list is empty, get(0) throws and the catch below collapses the
            // slot.
            if (ad.getImageList() != null && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                ImageLoader2.load(GlobalState.getAppContext(), ad.getImageList().get(0).getImageUrl(), imageView);
            }
            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());
            List<View> views = new ArrayList<>();
            views.add(imageView);

            // Clearing first keeps exactly one ad view in the container across rebinds.
            adContainer.removeAllViews();
            adContainer.addView(adView);

            // The image is passed as both the click view and the creative view, so taps on it
            // reach FeedAdInteraction.
            ad.registerViewForInteraction(contentLayout, views, views, new FeedAdInteraction(this, position));

            showContainer();
            Log.d("gamesdk_listAd", "bindAd and pos: " + position + " type: " + ad.getInteractionType()
                    + " title: " + ad.getTitle() + " desc: " + ad.getDescription() + " url: "
                    + (ad.getImageList() != null ? ad.getImageList().get(0).getImageUrl() : null));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("gamesdk_listAd", "bindAd error and mFeedId: " + nativeFeedId + " message: " + e.getMessage());
            hideContainer();
        }
    }

    /**
     * Result code that both dislike handlers send through reportDislikeEvent when the user
     * dismisses an express ad.
     */
    static final byte DISLIKE_EVENT = 10;

    /**
     * When useDialog is set, a DislikeDialog is attached only if the ad has a non-empty
     * filter-word list. Otherwise the SDK dislike callback is used, which casts the layout's
     * context to Activity and throws if it is not one.
     */
    private void setupDislike(TTNativeExpressAd ad, boolean useDialog) {
        if (useDialog) {
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {
                DislikeDialog dialog = new DislikeDialog(contentLayout.getContext(), words);
                dialog.setOnDislikeListener(new FilterWordSelectCallback(this));
                ad.setDislikeDialog(dialog);
            }
        } else {
            ad.setDislikeCallback((Activity) contentLayout.getContext(), new DislikeCallback(this));
        }
    }

    /**
     * Reports a native feed event under the native id. FeedAdInteraction passes 1 for a show and 2
     * for a click.
     */
    final void reportFeedEvent(byte result) {
        String item_id = "";
        String app_id = nativeFeedId;
        String imp_id = "";
        byte result2 = result;
        String app_info = "游戏列表信息流";
        new AdReportEvent()
                .setParams(item_id, app_id, imp_id, result2, app_info, "游戏列表信息流", "信息流", "今日头条");
    }

    /**
     * Reports under the express id. The reason goes in the impression field, and it is empty for
     * shows and clicks.
     */
    void reportDislikeEvent(byte result, String reason) {
        String item_id = "";
        String app_id = expressFeedId;
        String imp_id = reason;
        byte result2 = result;
        String app_info = "游戏列表信息流";
        new AdReportEvent()
                .setParams(item_id, app_id, imp_id, result2, app_info, "游戏列表信息流", "模板信息流", "今日头条");
    }

}
