/*
 * Banner view that waits until at least half of it is visible before asking the base class to load
 * its ad. Each scroll notification runs onLocalVisible, throttled to one check per 100 ms. Once
 * the visible rectangle passes, the scroll listener is removed and loadAd runs. Size and refresh
 * values are only stored for getters, and destroy clears both listeners before the base teardown.
 */
package com.brarovik.adsdk.configsdk.ad.banner;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikBannerAdListener;
import com.brarovik.adsdk.configsdk.widget.BaseBannerView;

public final class BrarovikBannerView extends BaseBannerView<BrarovikBannerAdListener, BrarovikBannerView> implements ViewTreeObserver
        .OnScrollChangedListener {

    private Rect rect;
    private long mTimes;
    private String adId;
    private int width, height, refresh;

    public BrarovikBannerView(Activity activity, String adId) {
        super(activity, 1001, adId);
        this.adId = adId;
        this.rect = new Rect();
        // Minimum height is 50 dp in pixels, e.g. 100 px at density 2.0.
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * 判断当前view是否显示，显示过半时加载广告
     */
    private void onLocalVisible(boolean start) {
        if (!isDestroy()) {
            long times = System.currentTimeMillis();
            // Checks within 100 ms of the last one are skipped unless start is false; mTimes
            // starts at 0, so the first check always runs.
            if ((times - mTimes) >= 100 || !start) {
                mTimes = times;
                rect.set(0, 0, 0, 0);
                getLocalVisibleRect(rect);
                int width = getMeasuredWidth(), height = getMeasuredHeight(), ww = rect.right - rect.left,
                        hh = rect.bottom - rect.top;
                // Visible part must begin at the top-left and cover half of each side: a 320x101
                // view showing (0,0,320,60) passes, since 60 >= 101/2 = 50; a view clipped on its
                // left or top never does.
                if ((width > 0 && height > 0) && (rect.left == 0 && ww >= width / 2) && (rect.top == 0 && hh >= height /
                        2)) {
                    // Listener goes first so later scrolls cannot load again.
                    removeListener();
                    super.loadAd();
                }
            }
        }
    }

    private void removeListener() {
        if (getViewTreeObserver() != null) {
            getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    @Override
    public void destroy() {
        setListener(null);
        removeListener();
        super.destroy();
    }

    @Override
    public final Activity getActivity() {
        return super.getActivity();
    }

    public String getAdId() {
        return adId;
    }

    public int getRefresh() {
        return refresh;
    }

    public int getTTheight() {
        return height;
    }

    public int getTTwidth() {
        return width;
    }

    @Override
    public final boolean isDestroy() {
        return super.isDestroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = RelativeLayout.getDefaultSize(0, widthMeasureSpec);
        int height = RelativeLayout.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Width is forced exact at the measured size; the height spec passes through.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged() {
        onLocalVisible(true);
    }

    public void setADSize(int width, int height) {
        // Negative sizes are ignored; zero is accepted.
        if (width < 0 || height < 0) {
            return;
        }
        this.height = height;
        this.width = width;
    }

    public void setRefreshTime(int refresh) {
        this.refresh = refresh;
    }

    @Override
    public BrarovikBannerAdListener getListener() {
        return super.getListener();
    }

    @Override
    public void setListener(BrarovikBannerAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public final BrarovikBannerView getParam() {
        return this;
    }
}
