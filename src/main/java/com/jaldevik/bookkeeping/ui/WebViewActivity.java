/*
 * Hosts one WebView that loads the URL from the launching intent, sets the title bar from the page
 * title, shows load progress, and sends back presses into page history before closing. Link clicks
 * are sorted by scheme: http(s) stays in the view, phone, chat and payment schemes go out as
 * ACTION_VIEW intents, and anything else is dropped. A page file input parks its callback in
 * mUploadMessage or mValueCallback and opens a picker, and onActivityResult hands the chosen URI
 * back through deliverFileResult, which then clears that field. Page script reaches the activity
 * through an object registered as HostApp, whose methods post their work to the UI thread.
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
import com.selvivik.widget.group.TitleBar;
import com.selvivik.dialog.DialogUtils;
import com.selvivik.dialog.FilePicker;
import com.selvivik.dialog.PrefsHelper;
import com.selvivik.dialog.StatusBarUtil;
import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.start.AppUtils;
import com.orhanobut.logger.Logger;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

/**
 * loadData needs webView, which only initWebView creates, so initView must have run before it.
 */
public class WebViewActivity extends BaseActivity {

    //为true时在onResume中刷新页面
    boolean reloadOnResume = false;
    private FrameLayout frameLayout;
    /**
     * Created in initWebView and set to null by webDestroy, so handlers that run after onDestroy
     * see null.
     */
    WebView webView;
    private TitleBar titleBar;
    private ProgressBar progressBar;
    /**
     * Only one of the two callbacks is expected to be pending. Each must be answered once, with a
     * result or null, and then cleared.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mValueCallback;

    /**
     * The WeChat tip dialog. While it is non-null and showing, a repeated request only copies the
     * text again.
     */
    private Dialog alertDialog;

    /**
     * The URL goes under the "loadUrl" extra, which loadData reads. A null or empty URL leaves the
     * page blank.
     */
    public static void start(Context context, String loadUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("loadUrl", loadUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Lets a swipe that starts in the left edge region (edgeSize 0.18) slide the activity
        // away.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.18f)
                .build());
        titleBar = (TitleBar) findViewById(R.id.title);
        // The title bar's return button shares the back-press rule: go back in page history first,
        // and close only when no history is left.
        titleBar.setReturnListener(v -> goBackOrFinish(webView));
        frameLayout = (FrameLayout) findViewById(R.id.view_web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_web);
        //------------- WebView
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result goes through FilePicker. deliverFileResult answers whichever
        // upload callback is pending, and a null list tells the page nothing was chosen.
        deliverFileResult(FilePicker.onFileResult(activity, requestCode, resultCode, intent));
    }

    //-----------------------------页面操作--------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onBaseClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // 有历史记录则后退，否则关闭页面
        goBackOrFinish(webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // frameLayout also works as a once-only guard: it is nulled after cleanup, so a second
        // pass skips the teardown.
        if (frameLayout != null) {
            //清理WebView
            frameLayout.removeAllViews();
            // The WebView is removed from its container first, so destroy runs on a view that is
            // no longer in the view tree.
            webDestroy();
            frameLayout = null;
        }
    }

    private void webDestroy() {
        if (webView != null) {
            // Loading is stopped and history cleared before destroy. After destroy the instance
            // cannot be used, so the field is nulled.
            webView.clearHistory();
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止视频播放
        webView.onPause();
    }

    @Override
    protected void onResume() {
        // The WebView is resumed before any reload, so the reload runs on an active view.
        webView.onResume();
        // 需要时刷新页面
        if (reloadOnResume) {
            webView.reload();
            reloadOnResume = false;
        }
        super.onResume();
    }

    /**
     * 弹出图片或视频选择框
     *
     * @param type 1：选择图片；2：选择视频
     */
    public void showDialogPhoto(int type) {
        // Only 1 and 2 are handled. openPhotoPicker passes only these and sends type 0 to
        // FilePicker.openFile instead.
        Dialog dialog = null;
        if (type == 1) {
            dialog = FilePicker.showPicturePicker(activity, false);
        } else if (type == 2) {
            dialog = FilePicker.showVideoPicker(activity);
        }
        if (dialog != null) {
            // A cancel listener is attached only when a picker dialog was actually shown.
            dialog.setOnCancelListener(new WebViewCancelListener(this));
        }

    }

    /**
     * 取消等待中的文件上传回调
     */
    final void resetUploadCallbacks() {
        // The pre-5.0 callback is checked first. If both were set, only mUploadMessage is answered
        // in this call.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Any earlier instance is destroyed so a repeated call leaves no orphaned view. The new
        // one is built from the application context, not the activity.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getApplicationContext());
        // The WebView fills the container in both directions.
        frameLayout.addView(webView, new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 在js中调用本地java方法
        webView.addJavascriptInterface(new WebViewInJavaScriptLocalObj(), "HostApp");
        webView.setWebChromeClient(new WebChromeClientImpl());
        webView.setWebViewClient(new WebPageClient());
        //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings mWebSettings = webView.getSettings();
        String ua = mWebSettings.getUserAgentString();
        Logger.d(ua);
        // Appends a marker to the system user agent, e.g. "... Mobile Safari/537.36" becomes "...
        // Mobile Safari/537.36 AndroidAPP/1.0.0", so the server can tell requests from this app
        // apart.
        mWebSettings.setUserAgentString(ua + " AndroidAPP/1.0.0");
        // 设置使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setJavaScriptEnabled(true);//支持javascript
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持js打开新的窗口
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        mWebSettings.setUseWideViewPort(true);//自适应屏幕
        // With multiple windows off, target=_blank links and window.open load in this same view
        // instead of asking for a new window.
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setAppCacheEnabled(true);
        // 开启DomStorage缓存
        mWebSettings.setDomStorageEnabled(true);
        // 开启地理定位
        mWebSettings.setGeolocationEnabled(true);
        // 设置AppCache最大容量
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // android 5.0以上默认不支持Mixed Content
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load inside secure pages on 5.0
            // and later.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Enable Database
        mWebSettings.setDatabaseEnabled(true);
        // The app-private "database" directory holds geolocation permission data. getDir creates
        // it if it is missing.
        String dir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();

        //设置定位的数据库路径
        mWebSettings.setGeolocationDatabasePath(dir);
    }

    final void copyWeixinAndShowTip() {
        // The value stored under key_sp_h5_kf is copied on every call, even when the tip is
        // already showing. Only the dialog is deduplicated.
        AppUtils.copyClipboard(PrefsHelper.getString("key_sp_h5_kf"));
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // Labels and colours are parallel arrays: index 0 is cancel and index 1 is confirm, both
        // in the same colour resource.
        String[] items = new String[]{getString(R.string.ang_cancel), getString(R.string.confirm)};
        int[] colors = new int[]{getResources().getColor(R.color.ang_007AFF), getResources().getColor(R.color.ang_007AFF)};
        alertDialog = DialogUtils.showAlert(activity, "",
                "复制微信号成功！快打开微信进行搜索并添加客服参与活动吧！", items, colors, new WebViewWechatDialogCallback(this));
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColorForSwipeBack(activity, ContextCompat.getColor(this, R.color.ang_white), 0);
    }

    @Override
    protected void loadData() {
        String loadUrl = getIntent().getStringExtra("loadUrl");
        // If the extra is missing or empty, nothing is loaded.
        if (!TextUtils.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * Reloads the view it is given, not necessarily the field. A null argument is ignored.
     */
    final void reloadWebView(WebView webView) {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The cancel button closes the WeChat tip; the next request builds a new one.
     */
    final void onDialogCancel() {
        alertDialog = null;
    }

    //--------------------------------返回上一个界面--------------------------------------------------

    /**
     * 返回上一个视图
     *
     * @param webView WebView
     */
    private void goBackOrFinish(WebView webView) {
        // A null view, as after onDestroy, makes back a no-op rather than closing the activity.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    //--------------------------------创建WebClient------------------------------------------------

    class WebPageClient extends WebViewClient {
        final WebViewActivity webViewActivity = WebViewActivity.this;

        private WebPageClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view != null) {
                String title = view.getTitle();
                // Titles that contain the blank-page marker, a raw MIME type or the not-found text
                // are blanked, so placeholder titles never show. onReceivedTitle runs the same
                // test, and whichever fires last sets the bar.
                if (title.contains("about:blank") || title.contains("text/html") || title.contains("找不到网页")) {
                    titleBar.setTitle("");
                } else {
                    titleBar.setTitle(title);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so WebView never navigates by itself. http(s) links are
            // loaded explicitly, other schemes are handed off or dropped.
            if (view == null) {
                return true;
            }
            Log.e("nan", url);
            if (url.startsWith("tel:") || url.startsWith("whatsapp:")) {
                // Phone and chat links open in whichever installed app handles the scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // startActivity throws when no app handles the scheme, and the catch turns that
                // into an install prompt instead of a crash.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(activity)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new WebViewAlipayClickListener(this))
                            .setNegativeButton("取消", null).show();
                }
            } else if (url.startsWith("weixin://")) {//微信支付
                // If no handler app is installed, a short toast is shown instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "未检测到微信客户端", Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("http") || url.startsWith("https")) {
                // 在当前WebView中加载
                view.loadUrl(url);
            } else {
                // 其他协议不处理
                return true;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SslErrorHandler is passed to both button listeners. The load stays paused until
            // proceed or cancel is called on it.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
            builder.setMessage("ssl证书验证失败");
            builder.setPositiveButton("继续", new WebViewSslProceedListener(this, handler));
            builder.setNegativeButton("取消", new WebViewSslCancelListener(this, handler));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Page script can call these as HostApp.jsFunc(...), HostApp.startLogin() and
     * HostApp.startWeiXin(...). WebView runs them on a background thread, so each one hops to the
     * UI thread.
     */
    class WebViewInJavaScriptLocalObj {
        final WebViewActivity webViewActivity = WebViewActivity.this;

        private WebViewInJavaScriptLocalObj() {
        }

        /**
         * 供js调用
         *
         * @param params 参数
         */
        @JavascriptInterface
        public void jsFunc(final String params) {
            Log.e("nan", params);
            runOnUiThread(new WebViewJsRequestRunnable(this, params));
        }

        @JavascriptInterface
        public void startLogin() {
            runOnUiThread(new WebViewLoginToastRunnable(this));
        }

        /**
         * 供js调用
         */
        @JavascriptInterface
        public void startWeiXin(String md) {
            final String token = md;

            // The page's argument reaches the runnable unchanged.
            runOnUiThread(new WebViewPayToastRunnable(this, token));
        }
    }

    //-----------------------------WebView Chrome Client--------------------------------------------

    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The page origin and the grant callback go to a dialog helper from another package,
            // which settles the geolocation request.
            com.brarovik.adsdk.mine.utils.DialogUtils.askGeolocation(activity, origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. Any lower value, such as a new load starting near 0, shows it
            // again.
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title.contains("about:blank") || title.contains("text/html") || title.contains("找不到网页")) {
                titleBar.setTitle("");
            } else {
                titleBar.setTitle(title);
            }
        }

        /**
         * 4.1以上版本
         *
         * @param uploadMsg  上传回调
         * @param acceptType 文件类型
         * @param capture    capture
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            String type = acceptType;
            Logger.t("BaseActivity").d("文件类型For Android 4.1:" + type);
            // Stored for deliverFileResult, which checks this callback before mValueCallback.
            mUploadMessage = uploadMsg;
            openPhotoPicker(type);
        }

        /**
         * @param acceptType 文件类型
         */
        private void openPhotoPicker(String acceptType) {
            Logger.t("BaseActivity").d("进入系统图库");
            int type = 0; //0其他  1图片  2视频
            if (acceptType.contains("image")) {
                type = 1;
            } else if (acceptType.contains("video")) {
                type = 2;
            }
            if (type == 0) {
                FilePicker.openFile(activity);
            } else {
                showDialogPhoto(type);
            }
        }

        // For 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The type is read from the intent that the chooser params build from the page's
            // accept attribute.
            String type = fileChooserParams.createIntent().getType();
            Logger.t("BaseActivity").d("文件类型For Android 5.0+:" + type);
            mValueCallback = filePathCallback;
            openPhotoPicker(type);
            // Returning true tells WebView the callback will be answered later, from
            // deliverFileResult.
            return true;
        }
    }

    /**
     * Only the first URI is delivered even if several were picked, e.g. a list of three becomes a
     * one-element array. A null list answers null, which the page treats as no file chosen.
     */
    private void deliverFileResult(List<Uri> files) {
        if (mUploadMessage != null) {
            if (files != null) {
                mUploadMessage.onReceiveValue(files.get(0));
            } else {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            if (files != null) {
                Uri[] uris = {files.get(0)};
                Logger.t("BaseActivity").d("上传路径：" + uris[0].getPath());
                mValueCallback.onReceiveValue(uris);
            } else {
                mValueCallback.onReceiveValue(null);
            }
            mValueCallback = null;
        }

    }

}
