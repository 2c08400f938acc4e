// Stand-in for the Pangle SDK's manager factory (a service not served here), written from this
// project's calls: hands out the one manager TTAdSdk keeps.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {

    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
