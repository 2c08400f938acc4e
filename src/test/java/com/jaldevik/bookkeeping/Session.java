package com.jaldevik.bookkeeping;

import com.jaldevik.bookkeeping.bean.http.LoginInfo;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A registered, logged-in user for tests whose job is not the login itself: the account is made
 * on the backend stand-in as the register screen makes it, and the session is set up by the app's
 * own AppUtils.loginApp, as its login handlers do.
 */
public final class Session {
    public static final String PASSWORD = "secret12";

    public static LoginInfo loginNewUser(String phone) {
        post(AppConstants.API_REGSMS, "phone", phone);
        String reply = post(AppConstants.API_REG, "phone", phone, "passWord", PASSWORD,
                "code", BackendRunner.backend().lastSmsCode(phone), "inviteCode", "", "regSource", "test");
        LoginInfo info = AppUtils.httpRequest(reply, LoginInfo.class);
        AppUtils.loginApp(info);
        return info;
    }

    public static String post(String url, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build())
                    .execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
