// Stand-in for the Pangle SDK's ad manager (a service not served here), written from this project's
// calls: it makes ad loaders that never have an ad and asks for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
