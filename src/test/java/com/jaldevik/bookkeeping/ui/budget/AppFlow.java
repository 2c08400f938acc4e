package com.jaldevik.bookkeeping.ui.budget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.EventTypeFileBean;
import com.jaldevik.bookkeeping.bean.http.HttpRequest;
import com.jaldevik.bookkeeping.date.StringCodec;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.SplashActivity;
import com.selvivik.dialog.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Steps the budget and category tests share. */
public final class AppFlow {

    /** A logged-in user starts the app: the splash, its privacy dialog agreed to, then Home. */
    public static Activity_Home startHome(String phone) {
        Session.loginNewUser(phone);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Wait.until(() -> true);
        return open(Activity_Home.class);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                return Robolectric.buildActivity(screen, i).setup().get();
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }

    public static void keys(int... ids) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : ids) {
            Wait.tap(dialog.findViewById(id));
        }
    }

    /** The confirm button of the latest ok/cancel alert. */
    public static void confirm() {
        Wait.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout)).getChildAt(2));
    }

    /** Categories in order with their month budgets, hidden ones marked with a minus. */
    public static String names(List<EventTypeFileBean.DataBean> items) {
        StringBuilder text = new StringBuilder();
        for (EventTypeFileBean.DataBean item : items) {
            text.append(item.getItemType() == 2 ? "-" : "").append(item.getCategoryName())
                    .append(AppUtils.doubleTrans(item.getMonth_budget_amount())).append(' ');
        }
        return text.toString().trim();
    }

    /** The config the server holds for the logged-in user, fetched as the app fetches it. */
    public static String serverConfig(String name) {
        Request request = new Request.Builder().url(AppConstants.API_DATA_GET).header("X-Api-Token", PrefsHelper.getString("key_sp_token"))
                .post(new FormBody.Builder().add("user_id", String.valueOf(PrefsHelper.getLong("key_sp_userid")))
                        .add("cacheName", name).build()).build();
        try {
            String reply = new OkHttpClient().newCall(request).execute().body().string();
            return StringCodec.base64Decoder((String) HttpRequest.resolve(reply).getAPIDATA());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
