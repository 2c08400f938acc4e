/*
 * Hosts the page named by the "loadUrl" extra in a WebView that is created in code, added to the
 * view_web container and torn down in onDestroy. initView builds the view and its clients, and
 * loadData then loads the URL; the title bar's back arrow and the back key both step back through
 * page history before finishing. Links are routed by scheme: same-host http(s) stays in the view,
 * while other hosts and tel, whatsapp, alipay and weixin URLs go to external intents. A file
 * upload parks the page's callback in mUploadMessage or mValueCallback, opens a picker, and
 * answers the callback once from onActivityResult or on cancel.
 */
package com.jaldevik.bookkeeping.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.base.BaseActivity;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.FilePicker;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.selvivik.widget.group.TitleBar;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

// VIP会员H5页面
public class WebViewVipActivity extends BaseActivity {

    /**
     * The URL travels as the "loadUrl" extra, which loadData loads and isSameHost uses as its
     * reference host.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewVipActivity.class);
        intent.putExtra("loadUrl", url);
        context.startActivity(intent);
    }

    private TitleBar titleBar;
    /**
     * Created by setupWebView and set to null in onDestroy; onPause and onResume use it without a
     * null check.
     */
    WebView webView;
    private FrameLayout webContainer;
    private ProgressBar progressBar;
    /**
     * Tracks the copied-id alert so showWeixinCopiedDialog does not stack a second one while it
     * shows; onDialogCancel resets it.
     */
    private Dialog wechatDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_vip;
    }

    @Override
    public void onBaseClick(View v) {

    }

    @Override
    protected void initView() {
        // A swipe starting within the left 18% edge closes the activity through Slidr.
        SlidrConfig slidrConfig = new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.18f).build();
        Slidr.attach(this, slidrConfig);

        titleBar = (TitleBar) findViewById(R.id.title);
        // The back arrow shares goBackOrFinish with onBackPressed, so both walk page history
        // first.
        titleBar.setReturnListener(v -> goBackOrFinish(webView));
        titleBar.setTextRightListener(new VipInfoClickListener(this));
        webContainer = (FrameLayout) findViewById(R.id.view_web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_web);

        // Must run after webContainer is found, because setupWebView adds the WebView to it.
        setupWebView();
    }

    /**
     * FilePicker.onFileResult turns the result into a list of URIs or null, and
     * deliverUploadResult forwards that to whichever upload callback is pending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //---选择文件回调
        deliverUploadResult(FilePicker.onFileResult(activity, requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its container before being destroyed, after its history is
        // cleared and loading is stopped.
        if (webContainer != null) {
            webContainer.removeAllViews();
            if (webView != null) {
                webView.clearHistory();
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            webContainer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's own processing along with the activity.
        webView.onPause();
    }

    /**
     * When true, the next onResume reloads the page once and resets it to false.
     */
    boolean needsReload = false;

    @Override
    protected void onResume() {

        webView.onResume();
        if (needsReload) {
            webView.reload();
            needsReload = false;
        }
        super.onResume();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_1b1b1e), 0);
    }

    @Override
    protected void loadData() {

        // A missing or empty URL leaves the WebView blank.
        String url = getIntent().getStringExtra("loadUrl");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean isSameHost(String url) {
        String start = getIntent().getStringExtra("loadUrl");
        if (TextUtils.isEmpty(start)) {
            return false;
        }
        String host = Uri.parse(start).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * With a null WebView nothing happens and the activity stays open.
     */
    private void goBackOrFinish(WebView wv) {
        if (wv != null) {
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Settles one callback per pick, checking the single-URI mUploadMessage first. Only the first
     * chosen URI is passed on, and null tells the page nothing was picked. Each callback is
     * cleared after use so it is never answered twice.
     */
    private void deliverUploadResult(List<Uri> uris) {
        if (null != this.mUploadMessage) {
            //---选择成功，返回第一个
            if (uris != null) {
                this.mUploadMessage.onReceiveValue(uris.get(0));
            } else {
                this.mUploadMessage.onReceiveValue(null);
            }
            this.mUploadMessage = null;
        } else if (null != this.mValueCallback) {
            if (uris != null) {
                //---选择成功，返回一个数组
                Uri[] u = new Uri[]{uris.get(0)};
                Logger.t("BaseActivity").d("上传路径：" + u[0].getPath());
                this.mValueCallback.onReceiveValue(u);
            } else {
                this.mValueCallback.onReceiveValue(null);
            }
            this.mValueCallback = null;
        }
    }

    /**
     * choose 1 opens the picture picker and 2 the video picker. Any other value yields no dialog,
     * and the pending callback is then answered with null at once so the page is not left waiting.
     */
    public void showDialogPhoto(int choose) {
        Dialog dialog = null;
        if (choose == 1) {
            dialog = FilePicker.showPicturePicker(activity, false);
        } else if (choose == 2) {
            dialog = FilePicker.showVideoPicker(this.activity);
        }

        if (dialog != null) {
            dialog.setOnCancelListener(new WebViewVipCancelListener(this));
        } else {
            clearUploadCallbacks();
        }
    }

    /**
     * Pending upload callbacks: mUploadMessage is filled by openFileChooser and mValueCallback by
     * onShowFileChooser. deliverUploadResult and clearUploadCallbacks answer only one of them per
     * call, preferring mUploadMessage.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mValueCallback;

    /**
     * Answers the pending callback with null, the same as a pick that returned nothing.
     */
    final void clearUploadCallbacks() {
        if (null != this.mUploadMessage) {
            this.mUploadMessage.onReceiveValue(null);
            this.mUploadMessage = null;

        } else if (null != this.mValueCallback) {
            this.mValueCallback.onReceiveValue(null);
            this.mValueCallback = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Destroys any earlier WebView before a new one replaces the field.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getApplicationContext());
        // -1 in both dimensions is MATCH_PARENT, so the page fills the container.
        webContainer.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        // Page script reaches WebViewInJavaScriptLocalObj as the global object HostApp.
        webView.addJavascriptInterface(new WebViewInJavaScriptLocalObj(), "HostApp");
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();

        String userAgent = webSettings.getUserAgentString();
        Logger.d(userAgent);
        // Keeps the WebView's default agent string and adds " AndroidAPP/1.0.0" at its end.
        userAgent += " AndroidAPP/1.0.0";
        webSettings.setUserAgentString(userAgent);

        //---缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //---支持JS
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //---支持缩放
        webSettings.setSupportZoom(true);
        //---不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //---自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // App cache is enabled with Long.MAX_VALUE as its size limit.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Mixed-content mode exists only from API 21, hence the version check; compatibility mode
        // lets some http subresources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
    }

    /**
     * Bridge methods are called by the WebView on a background thread, so each one posts its work
     * to the UI thread with runOnUiThread.
     */
    class WebViewInJavaScriptLocalObj {
        /**
         * Outer activity reference for the runnables that receive this bridge object.
         */
        final WebViewVipActivity webViewActivity = WebViewVipActivity.this;
        @JavascriptInterface
        public void startLogin() {
            runOnUiThread(new OpenLoginRunnable(this));

        }

        @JavascriptInterface
        public void jsFunc(String data) {
            // Logs the raw payload under tag "nan" before handing it to JsRequestRunnable.
            Log.e("nan", data);   //打印来自JavaScript的数据
            runOnUiThread(new JsRequestRunnable(this, data));
        }

        @JavascriptInterface
        public void startWeiXin(String payInfo) {
            runOnUiThread(new WeixinPayRunnable(this, payInfo));
        }
    }

    /**
     * Reload that does nothing for a null view.
     */
    final void reloadWebView(WebView webView) {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Dialog-cancel hook: clears the reference so the next showWeixinCopiedDialog builds a new
     * alert.
     */
    final void onDialogCancel() {
        wechatDialog = null;
    }

    final void showWeixinCopiedDialog() {
        // The stored key_sp_h5_kf value is copied on every call, even when the alert is already
        // showing and no new one is built.
        String wechat = PrefsHelper.getString("key_sp_h5_kf");
        AppUtils.copyClipboard(wechat);

        if (wechatDialog != null && wechatDialog.isShowing()) {
            return;
        }

        // Cancel and confirm buttons, both coloured ang_007AFF; the choice goes to
        // WebViewVipWechatDialogCallback.
        String[] bker = new String[]{getString(R.string.ang_cancel), getString(R.string.confirm)};
        int[] bkcolor = new int[]{getResources().getColor(R.color.ang_007AFF), getResources().getColor(R.color.ang_007AFF)};
        wechatDialog = DialogUtils.showAlert(activity, "", "复制微信号成功！快打开微信进行搜索并添加客服参与活动吧！", bker, bkcolor, new WebViewVipWechatDialogCallback(this));

    }

    /**
     * Routes navigation by scheme and keeps the title bar in sync when a page finishes.
     */
    class MyWebViewClient extends WebViewClient {
        final WebViewVipActivity webViewActivity = WebViewVipActivity.this;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view == null)
                return;

            String title = view.getTitle();
            // Placeholder titles (about:blank, a bare content type, or the "找不到网页" text) are
            // blanked; MyWebChromeClient.onReceivedTitle applies the same rule.
            if (title.contains("about:blank")
                    || title.contains("text/html")
                    || title.contains("找不到网页")) {// 特殊title时，设置为""
                titleBar.setTitle("");
            } else {
                titleBar.setTitle(title);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //---证书校验失败，按系统默认处理（取消加载）
            super.onReceivedSslError(view, handler, error);
        }

        // 同域链接在当前webview里跳转，外域链接交给浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // With a null view the load is claimed as handled and nothing happens.
            if (view == null) {
                return true;
            }
            Log.e("nan", url);

            // Every branch returns true, so the WebView never follows a link by itself; only the
            // same-host branch calls loadUrl.
            if (url.startsWith("tel:") || url.startsWith("whatsapp:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;

            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // Launching with no app to handle the URL throws; the catch shows an install
                // prompt whose positive button runs AlipayClickListener.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(activity)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new AlipayClickListener(this))
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;

            } else if (url.startsWith("weixin://")) {
                // A missing handler is reported with a short toast rather than an error page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "未检测到微信客户端",
                            Toast.LENGTH_SHORT).show();
                }
                return true;

            } else if (url.startsWith("http") || url.startsWith("https")) {
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.e("nan", "no activity for " + url);
                    }
                }
                return true;
            }

            // Any other scheme, such as mailto:, is swallowed: returning true with no action
            // cancels the navigation.
            return true;
        }
    }

    /**
     * Updates the progress bar and title, and starts file choosing for both the older
     * openFileChooser hook and onShowFileChooser.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title.contains("about:blank") || title.contains("text/html") || title.contains("找不到网页")) {// 特殊title时，设置为""
                titleBar.setTitle("");
            } else {
                titleBar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar stays visible below 100 and hides at exactly 100; a later load below 100
            // shows it again.
            progressBar.setProgress(newProgress);

            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // For Android 4.1
        public void openFileChooser(ValueCallback<Uri> valueCallback, String
                acceptType, String capture) {
            // Not an override: older WebView versions find openFileChooser by its signature. The
            // callback is stored before the picker opens so deliverUploadResult can answer it.
            Logger.t("BaseActivity").d("文件类型" + "For Android 4.1:" + acceptType);
            mUploadMessage = valueCallback;
            showPickerForType(acceptType);
        }

        // For Android>=5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String acceptType = fileChooserParams.createIntent().getType();
            Logger.t("BaseActivity").d("文件类型For Android 5.0+:" + acceptType);
            mValueCallback = filePathCallback;
            showPickerForType(acceptType);
            // Returning true commits to answering mValueCallback later, through
            // deliverUploadResult or clearUploadCallbacks.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The prompt and the answer to callback are handed to askGeolocation together with the
            // requesting origin.
            com.brarovik.adsdk.mine.utils.DialogUtils.askGeolocation(activity, origin, callback);
        }

        private void showPickerForType(String acceptType) {
            Logger.t("BaseActivity").d("进入系统图库");
            //*** 0:文件；1:图片；2:视频 ***
            int choose = 0;
            if (acceptType.contains("image")) {
                choose = 1;

            } else if (acceptType.contains("video")) {
                choose = 2;
            }

            if (choose == 0) {
                FilePicker.openFile(activity);
            } else {
                showDialogPhoto(choose);
            }
        }
    }
}
