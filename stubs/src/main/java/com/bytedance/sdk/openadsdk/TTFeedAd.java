// Stand-in for the Pangle SDK's feed ad (a service not served here), written from this project's
// calls: a native ad of the feed kind; the stand-in loader never hands one out.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
