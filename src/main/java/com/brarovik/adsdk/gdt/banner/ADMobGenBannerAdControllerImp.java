/*
 * Builds and loads a GDT unified banner into a RelativeLayout container and forwards the banner's
 * events to a BrarovikBannerAdListener. The controller holds one container and at most one live
 * banner view in fields. loadAd adopts the caller's container and detaches it from its parent. It
 * then destroys any earlier banner through destroyAd, creates the new view, puts it in the
 * container, attaches the container to the ad's parameter view and starts the request.
 * createBannerContainer can supply that container beforehand.
 */
package com.brarovik.adsdk.gdt.banner;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.IADMobGenAd;
import com.brarovik.adsdk.configsdk.ad.banner.BrarovikBannerView;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikAdListener;
import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenBannerAdController;
import com.brarovik.adsdk.mine.utils.DensityUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {
    private RelativeLayout layout; //广告承载父视图
    private UnifiedBannerView bannerView; //广告
    /**
     * The first click sets this flag, and every click is forwarded to the listener either way.
     */
    private boolean isClick = false;


    /**
     * Sizes the banner at a fixed 6.4:1 width-to-height ratio. A positive getTTwidth is in dp and
     * is converted to pixels for the width; if that gives 600 px, the height is round(93.75) = 94.
     * Otherwise the full display width is used, so 1080 px gives round(168.75) = 169. The ad must
     * be a BrarovikBannerView, or the cast throws.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, IADMobGenAd ad) {
        BrarovikBannerView view = (BrarovikBannerView)ad;
        Point outPoint = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outPoint);

        if (view!=null&&view.getTTwidth()>0){
            int width = DensityUtils.dp2px(ad.getActivity(),view.getTTwidth());
            return new FrameLayout.LayoutParams(width, Math.round(width/6.4f));
        }


        return new FrameLayout.LayoutParams(outPoint.x, Math.round(outPoint.x / 6.4f));
    }

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // With no usable ad, the current container is returned unchanged, and it may be null.
        if (ad == null || ad.isDestroy()) {
            return layout;
        }
        // The container is created once and reused on later calls, centred in its parent at
        // wrap-content size.
        if (layout == null) {
            layout = new RelativeLayout(ad.getActivity());//添加父控件
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.setLayoutParams(layoutParams);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        return layout;
    }

    @Override
    public void destroyAd() {
        // The view is destroyed before it is detached, and the field is cleared so that a second
        // call does nothing.
        if (bannerView != null) {
            bannerView.destroy();
            ViewParent viewParent = bannerView.getParent();
            if (viewParent != null) {
                if (viewParent instanceof ViewGroup) ((ViewGroup) viewParent).removeView(bannerView);
            }
            bannerView = null;
        }
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, RelativeLayout adContainer, ADIntent configuration, boolean preloadAd, BrarovikBannerAdListener listener) {

        // A null container makes the call return false without touching the existing banner.
        if (adContainer != null) {
            if (adContainer != layout) {
                layout = adContainer;
            }

            //remove layout
            ViewParent viewParent = layout.getParent();
            // The container must be detached here so it can be re-added below, because Android
            // rejects adding a view that already has a parent.
            if (viewParent != null) {
                if (viewParent instanceof ViewGroup) ((ViewGroup) viewParent).removeView(layout);
            }


            // This runs before the ad checks, so an invalid ad still leaves the previous banner
            // destroyed and removed from the container.
            destroyAd();
            if (ad == null || ad.isDestroy() || configuration == null) {
                return false;
            }
            bannerView = new UnifiedBannerView(ad.getActivity(), configuration.getAppId(), configuration.getAdPlaceId(), new UnifiedBannerADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    if (listener != null) listener.onADFailed(adError.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    if (listener != null) listener.onADReceiv();
                }

                @Override
                public void onADExposure() {
                    if (listener != null) listener.onADExposure();
                }

                @Override
                public void onADClosed() {
                    if (listener != null) listener.onAdClose();
                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        if (!isClick) {
                            isClick = true;
                            listener.onADClick();
                        } else {
                            listener.onADClick();
                        }
                    }

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            // Clears whatever is left in the container and inserts the new banner. When the ad's
            // parameter is a ViewGroup, the container becomes its first child.
            layout.removeAllViews();
            layout.addView(bannerView, getUnifiedBannerLayoutParams(ad.getActivity(), ad));
            if (ad.getParam() instanceof ViewGroup)
                ((ViewGroup) ad.getParam()).addView(layout, 0);
            bannerView.loadAD();

            // Cast happens after loadAD; a non-BrarovikBannerView ad fails here with the request
            // already started.
            BrarovikBannerView view = (BrarovikBannerView)ad;

            // Refresh values from 30 to 120 inclusive are passed through, and anything else, such
            // as 20 or 150, becomes 0.
            if (view.getRefresh()>=30&&view.getRefresh()<=120){
                bannerView.setRefresh(view.getRefresh());//轮播时间，范围为30s-120s
            }else {
                bannerView.setRefresh(0);//不开启Banner控件轮播展示
            }

            return true;
        }
        return false;
    }
}
