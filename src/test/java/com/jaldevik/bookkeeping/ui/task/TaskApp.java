package com.jaldevik.bookkeeping.ui.task;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.bean.http.AccountInfoBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.ui.Activity_Home;
import com.jaldevik.bookkeeping.ui.SplashActivity;
import com.selvivik.dialog.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app as a logged-in user starts it from the launcher (splash, privacy agreed, home with the
 * account loaded), and the screens it opens from there.
 */
final class TaskApp {

    static Activity_Home start(String phone) {
        Session.loginNewUser(phone);
        return launch();
    }

    static Activity_Home launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Wait.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Activity_Home home = next(splash, Activity_Home.class);
        Wait.until(() -> !PrefsHelper.getString("key_sp_cashBalance").isEmpty()
                && !PrefsHelper.getString("key_sp_share_noticeScreenTime").isEmpty());
        return home;
    }

    /** Taps a view of the Mine tab and returns the screen that opens. */
    static <T extends Activity> T fromMine(Activity_Home home, int viewId, Class<T> screen) {
        Wait.tap(home.findViewById(R.id.rela_tab_4));
        Wait.tap(home.findViewById(viewId));
        return next(home, screen);
    }

    /** Starts the next screen of the given class that the activity asked for. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, nextIntent(from, screen)).setup().get();
    }

    static Intent nextIntent(Activity from, Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " not started", intent);
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The user's account as the server has it, asked for with the app's session token. */
    static AccountInfoBean.APIDATABean account() throws IOException {
        Request request = new Request.Builder().url(AppConstants.API_USER_CUSERACCOUNTINFO)
                .header("X-Api-Token", PrefsHelper.getString("key_sp_token"))
                .post(new FormBody.Builder().build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return AppUtils.httpRequest(response.body().string(), AccountInfoBean.class).getAPIDATA();
        }
    }
}
