/*
 * Forwards each full-screen video callback to the listener that the given view holds, after
 * logging the event prefixed with the channel's SDK name. The view's listener is looked up on
 * every event rather than stored, so a listener set on the view later still receives events. Each
 * of the seven callbacks logs first, then forwards with the same arguments.
 */
package com.brarovik.adsdk.configsdk.controller.imp;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoFullAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikFullVideoView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.entity.ADIntent;

public class BrarovikFullVideoAdListenerImp implements BrarovikVideoFullAdListener {
    private BrarovikFullVideoView view;
    /**
     * Null when no ADIntent was given, in which case log lines start with "null".
     */
    public String sdkName;

    public BrarovikFullVideoAdListenerImp(BrarovikFullVideoView view, ADIntent adIntent){
        this.view = view;
        if(adIntent!=null){
            sdkName = adIntent.getSdkName();
        }
    }

    @Override
    public void onAdClose() {
        BrarovikLogTool.show(sdkName + "_onAdClose");
        view.getListener().onAdClose();
    }

    @Override
    public void onAdShow() {
        BrarovikLogTool.show(sdkName + "_onAdShow");
        view.getListener().onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        // Logged under the "_onAdClick" tag though the callback is onAdVideoBarClick.
        BrarovikLogTool.show(sdkName + "_onAdClick");
        view.getListener().onAdVideoBarClick();
    }

    @Override
    public void onError(String msg) {
        // Logged as "_onAdFailed" together with the error message.
        BrarovikLogTool.show(sdkName + "_onAdFailed:" + msg);
        view.getListener().onError(msg);
    }

    @Override
    public void onFullScreenVideoCached() {
        BrarovikLogTool.show(sdkName + "_onFullScreenVideoCached");
        view.getListener().onFullScreenVideoCached();
    }

    @Override
    public void onSkippedVideo() {
        BrarovikLogTool.show(sdkName + "_onSkippedVideo");
        view.getListener().onSkippedVideo();
    }

    @Override
    public void onVideoComplete() {
        BrarovikLogTool.show(sdkName + "_onVideoComplete");
        view.getListener().onVideoComplete();
    }
}
