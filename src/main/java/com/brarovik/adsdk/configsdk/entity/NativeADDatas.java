package com.brarovik.adsdk.configsdk.entity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One loaded self-rendered native ad, as a network adapter wraps it: its texts and images, and the
 * container the host registers so clicks and exposures are counted.
 */
public interface NativeADDatas {

    int getAdPatternType();

    String getAdMarkText();

    String getAdMarkUrl();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    String getSource();

    View getAdView();

    void registerViewForInteraction(ViewGroup viewGroup, AdInteractionListener listener);

    interface AdInteractionListener {

        void onAdClicked(NativeADDatas nativeADDatas);

        void onAdShow(NativeADDatas nativeADDatas);
    }
}
