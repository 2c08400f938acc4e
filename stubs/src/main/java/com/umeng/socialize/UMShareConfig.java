// Stand-in for the UMeng share SDK's UMShareConfig (a service not served here), written from this
// project's calls: share/sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public boolean getNeedAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }
}
