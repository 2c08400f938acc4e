/*
 * Receives the result of a social-login authorization and, for SHARE_MEDIA.WEIXIN, pulls the
 * openid, avatar URL, nickname and gender from the returned map. It then hands them to
 * Activity_Login.registerByWeChat. Start and completion are logged, while error and cancel each
 * show a toast.
 */
package com.jaldevik.bookkeeping.ui.login;

import com.selvivik.dialog.ToastUtil2;
import com.jaldevik.bookkeeping.R;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WeixinAuthListener implements UMAuthListener {
    final Activity_Login activity;

    WeixinAuthListener(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Logger.d(this.activity.getString(R.string.warrant_start));
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The map is turned into a JSON string and parsed again below so the fields can be read
        // with JSONObject.getString.
        String userData = new JSONObject(data).toString();
        Logger.d(this.activity.getString(R.string.warrant_complete));
        // Completions from any other platform are logged but otherwise ignored.
        if (platform == SHARE_MEDIA.WEIXIN) {
            try {
                JSONObject jiebaoObj = new JSONObject(userData);
                // getString throws JSONException when a key is missing, which skips
                // registerByWeChat entirely.
                String userId = jiebaoObj.getString("openid");
                String headurl = jiebaoObj.getString("profile_image_url");
                String nickname = jiebaoObj.getString("screen_name");
                String sex = jiebaoObj.getString("gender");
                // Gender is compared with localized resource strings: the woman string maps to
                // "2", and the man string or any other value maps to "1".
                if (!sex.equals(this.activity.getString(R.string.ang_man))) {
                    if (sex.equals(this.activity.getString(R.string.ang_woman))) {
                        sex = "2";
                    } else {
                        sex = "1";
                    }
                } else {
                    sex = "1";
                }
                this.activity.registerByWeChat(userId, sex, headurl, nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastUtil2.makeToast(this.activity.getString(R.string.warrant_error));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtil2.makeToast(this.activity.getString(R.string.warrant_cancel));
    }
}
