package com.brarovik.adsdk.configsdk.controller.entity.information;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Holds the container one information-feed attempt puts its ad into; destroy empties it and takes
 * it off the screen.
 */
public class ADMobGenInformationImp {
    private RelativeLayout informationAdView;

    public ADMobGenInformationImp() {
    }

    public void setInformationAdView(RelativeLayout informationAdView) {
        this.informationAdView = informationAdView;
    }

    public void destroy() {
        if (informationAdView != null) {
            informationAdView.removeAllViews();
            if (informationAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) informationAdView.getParent()).removeView(informationAdView);
            }
            informationAdView = null;
        }
    }
}
