// Stand-in for the UMeng share SDK's SHARE_MEDIA (a share/sign-in service not served here), written
// from this project's calls: the platforms the app shares to or signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
