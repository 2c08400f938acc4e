// Stand-in for the UMeng share SDK's UMShareAPI (a share/sign-in service not served here), written
// from this project's calls. Sign-in returns no user: getPlatformInfo answers cancelled, unless a
// test has set a user with setTestUser, which is then handed to onComplete.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /**
     * The action code handed to UMAuthListener for a user-info request.
     */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<String, String> testUser;

    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests: the user fields (e.g. openid, screen_name, profile_image_url, gender) the next
     * sign-ins return; null means sign-in returns no user again.
     */
    public static synchronized void setTestUser(Map<String, String> user) {
        testUser = user == null ? null : new HashMap<>(user);
    }

    /**
     * Whether the platform's app is installed on the device (WeChat for both WeChat platforms).
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public UMShareConfig getShareConfig() {
        return shareConfig;
    }

    /**
     * Answers on the main thread: onStart, then onComplete with the test user if one is set,
     * otherwise onCancel.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> user;
        synchronized (UMShareAPI.class) {
            user = testUser == null ? null : new HashMap<>(testUser);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (user != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, user);
                } else {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    /**
     * Drops what was kept for the activities that used the API.
     */
    public void release() {
        shareConfig = null;
    }
}
