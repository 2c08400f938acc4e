// Stand-in for the Pangle SDK's ad image (a service not served here), written from this project's
// calls: an image url, valid when there is one.
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

public class TTImage {
    private String imageUrl;

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
