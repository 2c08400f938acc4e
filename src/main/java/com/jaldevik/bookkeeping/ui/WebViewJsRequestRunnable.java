/*
 * Parses a JSON string into a JSHttpRequest and dispatches on its function name to native screens
 * or dialogs, reached through the WebViewActivity held by the JavaScript object. A null parse
 * result or an unmatched name does nothing. startBooking, and startAccountDetails without login,
 * finish the web page before opening the next screen. startPay leaves the page open and sets the
 * activity's reloadOnResume flag.
 */
package com.jaldevik.bookkeeping.ui;

import com.selvivik.dialog.PrefsHelper;
import com.jaldevik.bookkeeping.bean.http.JSHttpRequest;
import com.jaldevik.bookkeeping.ui.bookkeeping.Activity_Bookkeeping;
import com.jaldevik.bookkeeping.ui.callback.EmailDialog;
import com.jaldevik.bookkeeping.ui.callback.OpenVipDialog;
import com.jaldevik.bookkeeping.ui.login.Activity_Login;
import com.jaldevik.bookkeeping.ui.task.Activity_AccountDetails;
import com.jaldevik.bookkeeping.ui.task.Activity_Order;

class WebViewJsRequestRunnable implements Runnable {

    final WebViewActivity.WebViewInJavaScriptLocalObj jsObj;
    final String json;

    WebViewJsRequestRunnable(final WebViewActivity.WebViewInJavaScriptLocalObj jsObj, final String json) {
        this.jsObj = jsObj;
        this.json = json;
    }

    @Override
    public void run()
    {
        JSHttpRequest request = JSHttpRequest.resolve(json);
        if (null != request) {
            // Each name is compared exactly and case-sensitively, with the literal first, so a
            // null function name matches nothing and falls through.
            if ("startBooking".equals(request.getFuncName())) {
                jsObj.webViewActivity.finish();
                Activity_Bookkeeping.start(jsObj.webViewActivity.activity, 1);
            } else if ("startPay".equals(request.getFuncName())) {
                Activity_Order.start(jsObj.webViewActivity.activity, request);
                jsObj.webViewActivity.reloadOnResume = true;
            } else if ("startAccountDetails".equals(request.getFuncName())) {
                // Account details open only when key_sp_islogin is true; otherwise the web page is
                // finished and the login screen opens in its place.
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_AccountDetails.start(jsObj.webViewActivity.activity, 0);
                } else {
                    jsObj.webViewActivity.finish();
                    Activity_Login.start(jsObj.webViewActivity.activity);
                }
            } else if ("exportBill".equals(request.getFuncName())) {
                new EmailDialog(jsObj.webViewActivity.activity).show();
            } else if ("exclusiveService".equals(request.getFuncName())) {
                new OpenVipDialog(jsObj.webViewActivity.activity, 1).show();
            } else if ("startWechatService".equals(request.getFuncName())) {
                jsObj.webViewActivity.copyWeixinAndShowTip();
            }
        }
    }
}
