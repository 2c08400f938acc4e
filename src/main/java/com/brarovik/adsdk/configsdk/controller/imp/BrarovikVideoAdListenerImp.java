/*
 * Forwards each reward-video callback to the listener that the given view holds, logging most
 * events first with the channel's SDK name as a prefix. The listener is fetched from the view on
 * every call, so a replaced listener on the view receives later events. sdkName is copied from the
 * ADIntent once at construction.
 */
package com.brarovik.adsdk.configsdk.controller.imp;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikVideoAdListener;
import com.brarovik.adsdk.configsdk.ad.video.BrarovikVideoView;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.AdVideoSlot;

public class BrarovikVideoAdListenerImp implements BrarovikVideoAdListener {
    private BrarovikVideoView view;
     /**
      * Null when no ADIntent was given, so log lines then begin with "null".
      */
     public String sdkName;

    public BrarovikVideoAdListenerImp(BrarovikVideoView view, ADIntent adIntent){
        this.view = view;
        if(adIntent!=null){
            sdkName = adIntent.getSdkName();
        }
    }

    @Override
    public void onAdClick() {
        BrarovikLogTool.show(sdkName + "_onAdClick");
        view.getListener().onAdClick();
    }

    @Override
    public void onAdClose() {
        BrarovikLogTool.show(sdkName + "_onAdClose");
        view.getListener().onAdClose();
    }

    @Override
    public void onAdFailed(String msg) {
        BrarovikLogTool.show(sdkName + "_onAdFailed:" + msg);
        // The failure message is both logged and passed on unchanged.
        view.getListener().onAdFailed(msg);
    }

    @Override
    public void onAdShow() {
        BrarovikLogTool.show(sdkName + "_onAdShow");
        view.getListener().onAdShow();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, AdVideoSlot adVideoSlot) {
        view.getListener().onRewardVerify(rewardVerify,adVideoSlot);
    }

    @Override
    public void onVideoDownloadFailed() {
        BrarovikLogTool.show(sdkName + "_onVideoDownloadFailed");
        view.getListener().onVideoDownloadFailed();
    }

    @Override
    public void onVideoDownloadSuccess() {
        BrarovikLogTool.show(sdkName + "_onVideoDownloadSuccess");
        view.getListener().onVideoDownloadSuccess();
    }

    @Override
    public void playCompletion(){
        BrarovikLogTool.show(sdkName + "_playCompletion");
        view.getListener().playCompletion();
    }
}
