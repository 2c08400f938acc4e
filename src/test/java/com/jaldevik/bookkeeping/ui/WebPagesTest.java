package com.jaldevik.bookkeeping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldevik.bookkeeping.BackendRunner;
import com.jaldevik.bookkeeping.FreshApp;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.Session;
import com.jaldevik.bookkeeping.Wait;
import com.jaldevik.bookkeeping.bean.http.JSHttpRequest;
import com.jaldevik.bookkeeping.bean.http.NoticeBean;
import com.jaldevik.bookkeeping.start.AppConstants;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.mine.Activity_NoticeList;
import com.jaldevik.bookkeeping.ui.task.Activity_Order;
import com.selvivik.dialog.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In-app web pages (WebViewActivity, WebViewVipActivity): the links that open them and the page's
 * HostApp bridge. Under Robolectric a WebView loads nothing, so a test reads the URL the screen
 * asked for and calls the bridge and the web clients as the page and the WebView would.
 */
@RunWith(BackendRunner.class)
public class WebPagesTest {
    @Rule
    public FreshApp fresh = new FreshApp();

    private static final String PAGE = "https://app.ledger.example/act/page.html";
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(WebViewActivity.class, WebViewVipActivity.class);

    private static WebView web(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.view_web)).getChildAt(0);
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the web screen that `from` started and checks the URL its WebView was asked to load. */
    private static Activity opened(Activity from, Class<? extends Activity> screen, String url) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        return page;
    }

    /** Opens a web screen on PAGE with the intent its start method makes. */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("loadUrl", PAGE)).setup();
    }

    /** Calls a HostApp method from another thread, as the page's JavaScript does. */
    private static void bridge(Activity page, String method, String... args) throws Exception {
        Object hostApp = shadowOf(web(page)).getJavascriptInterface("HostApp");
        Method m = hostApp.getClass().getMethod(method, args.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
        m.setAccessible(true);
        Throwable[] failure = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                m.invoke(hostApp, (Object[]) args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        js.start();
        js.join();
        assertNull(failure[0]);
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.messageTextView);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] expected = {{"《用户协议》", AppConstants.HTML_USERAGREEMENTS}, {"《隐私政策》", AppConstants.HTML_USERPRIVACY}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            opened(splash, WebViewActivity.class, expected[i][1]);
        }

        // The settings screen's two links are checked in ui.mine.MineJobsTest.
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        Wait.tap(login.findViewById(R.id.tv_accord_login));
        opened(login, WebViewActivity.class, AppConstants.HTML_USERAGREEMENTS);
        Wait.tap(login.findViewById(R.id.tv_accord_privacy));
        opened(login, WebViewActivity.class, AppConstants.HTML_USERPRIVACY);
    }

    @Test
    public void vipAndNoticePagesOpenForALoggedInUser() {
        String token = Session.loginNewUser("13300000001").getAPIDATA().getToken();
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        Wait.tap(home.findViewById(R.id.rela_tab_4));
        Wait.tap(home.findViewById(R.id.ll_vip));
        Activity vip = opened(home, WebViewVipActivity.class, AppConstants.HTML_ENTER_VIP + "?token=" + token);
        Wait.tap(vip.findViewById(R.id.tv_titlebar_right_end));
        opened(vip, WebViewActivity.class, AppConstants.HTML_ENTER_VIP_INFO);

        Activity_NoticeList notices = Robolectric.buildActivity(Activity_NoticeList.class).setup().get();
        RecyclerView noticeList = notices.findViewById(R.id.rv_list);
        Wait.until(() -> noticeList.getAdapter().getItemCount() == 4);
        List<?> items = ((BaseQuickAdapter<?, ?>) noticeList.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (!((NoticeBean.APIDATABean.ItemsBean) items.get(i)).getUrl().isEmpty()) {
                Wait.tap(row(noticeList, i));
            }
        }
        opened(notices, WebViewActivity.class, "https://app.ledger.example/notice/tips.html");
        // Task pages (the task list's header) are checked in ui.task.TaskCentreTest.
    }

    /** What a jsFunc action did: the screen it started or the dialog it showed, and whether the page closed. */
    private static String outcome(Activity page, String funcName) throws Exception {
        ShadowDialog.reset();
        bridge(page, "jsFunc", "{\"funcName\":\"" + funcName + "\"}");
        Intent started = next(page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String what = started != null ? started.getComponent().getClassName().replaceAll(".*\\.", "")
                : dialog != null && dialog.isShowing() ? dialog.getClass().getSimpleName() : "nothing";
        return what + (page.isFinishing() ? " finished" : "");
    }

    @Test
    public void pageBridgeForALoggedInUser() throws Exception {
        String token = Session.loginNewUser("13300000002").getAPIDATA().getToken();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Wait.until(() -> !PrefsHelper.getString("key_sp_h5_kf").isEmpty());
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = open(screen);
            Activity page = controller.get();
            bridge(page, "jsFunc", "{\"funcName\":\"startPay\",\"activity_id\":\"3\",\"money\":\"68.00\",\"product_name\":\"年卡会员\"}");
            Intent order = next(page);
            assertEquals(Activity_Order.class.getName(), order.getComponent().getClassName());
            JSHttpRequest request = (JSHttpRequest) order.getSerializableExtra("jsHttpRequest");
            assertEquals("68.00", request.getMoney());
            assertEquals("年卡会员", request.getProduct_name());
            // Back from the order screen the page reloads, once.
            controller.pause().resume().pause().resume();
            assertEquals(1, shadowOf(web(page)).getReloadInvocations());

            assertEquals("Activity_AccountDetails", outcome(page, "startAccountDetails"));
            assertEquals("EmailDialog", outcome(page, "exportBill"));
            assertEquals("OpenVipDialog", outcome(page, "exclusiveService"));
            Dialog vipDialog = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, vipDialog.findViewById(R.id.ll_kf).getVisibility());
            Wait.tap(vipDialog.findViewById(R.id.btn_save));
            opened(page, WebViewVipActivity.class, AppConstants.HTML_ENTER_VIP + "?token=" + token);

            assertEquals("AlertMessageDialog", outcome(page, "startWechatService"));
            ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("jizhang_kf04", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            Wait.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout)).getChildAt(2));
            assertEquals("weixin://", next(page).getDataString());

            bridge(page, "startLogin");
            assertEquals("开启登录界面", ShadowToast.getTextOfLatestToast());
            bridge(page, "startWeiXin", "prepay-1");
            assertEquals("调用微信支付：prepay-1", ShadowToast.getTextOfLatestToast());
            bridge(page, "jsFunc", "{\"funcName\":\"startBooking\"}");
            Intent booking = next(page);
            assertEquals(Activity_Bookkeeping.class.getName(), booking.getComponent().getClassName());
            assertEquals(1, booking.getIntExtra("type", 0));
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void eachJsFuncActionWithALoggedOutUser() throws Exception {
        String[][] expected = {
                {"startBooking", "Activity_Bookkeeping finished"},
                {"startPay", "Activity_Order"},
                {"startAccountDetails", "Activity_Login finished"},
                {"exportBill", "EmailDialog"},
                {"exclusiveService", "OpenVipDialog"},
                {"startWechatService", "AlertMessageDialog"},
                {"startGame", "nothing"}};
        for (Class<? extends Activity> screen : SCREENS) {
            for (String[] action : expected) {
                assertEquals(screen.getSimpleName() + " " + action[0], action[1], outcome(open(screen).get(), action[0]));
            }
        }
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(type); }
        };
    }

    @Test
    public void appLinksSslErrorsUploadAndTitleBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com")), browser);
        SslError sslError = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity page = open(screen).get();
            WebView web = web(page);
            WebViewClient client = shadowOf(web).getWebViewClient();
            for (String url : new String[]{"tel:10086", "alipays://platformapi/startapp?appId=1", "weixin://wap/pay?prepayid=1"}) {
                assertTrue(client.shouldOverrideUrlLoading(web, url));
                Intent out = next(page);
                assertEquals(Intent.ACTION_VIEW, out.getAction());
                assertEquals(url, out.getDataString());
            }
            client.shouldOverrideUrlLoading(web, "https://app.ledger.example/next.html");
            assertEquals("https://app.ledger.example/next.html", shadowOf(web).getLastLoadedUrl());
            assertNull(next(page));
            if (screen == WebViewVipActivity.class) {
                // A link to another site opens in the browser, away from the page's bridge.
                client.shouldOverrideUrlLoading(web, "https://news.example/a.html");
                assertEquals("https://app.ledger.example/next.html", shadowOf(web).getLastLoadedUrl());
                assertEquals("https://news.example/a.html", next(page).getDataString());
            }

            // Neither Alipay nor WeChat installed: a dialog offers Alipay's download page, a toast says WeChat is missing.
            shadowOf(app).checkActivities(true);
            client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1");
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("https://d.alipay.com", next(page).getDataString());
            client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
            assertEquals("未检测到微信客户端", ShadowToast.getTextOfLatestToast());
            shadowOf(app).checkActivities(false);

            List<String> ssl = new ArrayList<>();
            SslErrorHandler handler = new SslErrorHandler() {
                @Override public void proceed() { ssl.add("proceed"); }
                @Override public void cancel() { ssl.add("cancel"); }
            };
            if (screen == WebViewActivity.class) {
                for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    client.onReceivedSslError(web, handler, sslError);
                    press(button);
                }
                assertEquals(Arrays.asList("proceed", "cancel"), ssl);
            } else {
                client.onReceivedSslError(web, handler, sslError);
                assertEquals(Arrays.asList("cancel"), ssl);
            }

            // File upload: camera on one screen, gallery on the other; a cancelled picker answers no file.
            List<Uri[]> files = new ArrayList<>();
            WebChromeClient chrome = shadowOf(web).getWebChromeClient();
            chrome.onShowFileChooser(web, files::add, accepting("image/*"));
            boolean camera = screen == WebViewActivity.class;
            Wait.tap(ShadowDialog.getLatestDialog().findViewById(camera ? 0 : 1));
            Intent pick = next(page);
            Uri file = camera ? (Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.parse("content://media/external/images/media/7");
            assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.getAction());
            assertTrue(files.isEmpty());
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(file));
            assertEquals(1, files.size());
            assertEquals(Arrays.asList(file), Arrays.asList(files.get(0)));
            chrome.onShowFileChooser(web, files::add, accepting("image/*"));
            ShadowDialog.getLatestDialog().cancel();
            ShadowLooper.idleMainLooper();
            assertNull(files.get(1));
            // Backing out of the camera or gallery answers no file too.
            chrome.onShowFileChooser(web, files::add, accepting("image/*"));
            Wait.tap(ShadowDialog.getLatestDialog().findViewById(camera ? 0 : 1));
            shadowOf(page).receiveResult(next(page), Activity.RESULT_CANCELED, null);
            assertEquals(3, files.size());
            assertNull(files.get(2));
            // Any other file: the system's file picker, whose file answers the page.
            chrome.onShowFileChooser(web, files::add, accepting("*/*"));
            Intent any = next(page);
            assertEquals(Intent.ACTION_GET_CONTENT + " */*", any.getAction() + " " + any.getType());
            Uri doc = Uri.parse("content://downloads/doc/3");
            shadowOf(page).receiveResult(any, Activity.RESULT_OK, new Intent().setData(doc));
            assertEquals(Arrays.asList(doc), Arrays.asList(files.get(3)));

            // Title bar back: a page with history goes back, the first page closes the screen.
            shadowOf(web).setCanGoBack(true);
            Wait.tap(page.findViewById(R.id.iv_titlebar_left));
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(page.isFinishing());
            shadowOf(web).setCanGoBack(false);
            Wait.tap(page.findViewById(R.id.iv_titlebar_left));
            assertTrue(page.isFinishing());
        }
    }
}
