// Stand-in for the GDT SDK's self-rendered native ad item (a service not served here), written from
// this project's calls; the stand-in NativeAD never hands one out.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {
    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
