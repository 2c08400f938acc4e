/*
 * Handles one request from the page's JavaScript bridge by parsing the JSON into a JSHttpRequest
 * and using its function name to open a native screen, dialog or login on the hosting
 * WebViewVipActivity. A null parse result or an unmatched name does nothing.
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

// Dispatches a request sent from the page's JavaScript
class JsRequestRunnable implements Runnable {
    /**
     * Its webViewActivity is the WebViewVipActivity every action below acts on.
     */
    final WebViewVipActivity.WebViewInJavaScriptLocalObj jsObj;
    /**
     * Raw JSON from the page, parsed only when run executes.
     */
    final String requestJson;

    JsRequestRunnable(WebViewVipActivity.WebViewInJavaScriptLocalObj jsObj, String requestJson) {
        this.jsObj = jsObj;
        this.requestJson = requestJson;
    }

    @Override
    public void run() {
        // A null result from resolve skips every branch, so the request has no effect.
        JSHttpRequest jSHttpRequest = JSHttpRequest.resolve(this.requestJson);
        if (jSHttpRequest != null) {
            if ("startBooking".equals(jSHttpRequest.getFuncName())) {
                // The web page is closed before the bookkeeping screen opens, so back does not
                // return to it.
                this.jsObj.webViewActivity.finish();
                Activity_Bookkeeping.start(this.jsObj.webViewActivity.activity, 1);
            } else if ("startPay".equals(jSHttpRequest.getFuncName())) {
                Activity_Order.start(this.jsObj.webViewActivity.activity, jSHttpRequest);
                // The page stays open under the order screen; needsReload is set on it so the
                // activity knows the pay flow was entered.
                this.jsObj.webViewActivity.needsReload = true;
            } else if ("startAccountDetails".equals(jSHttpRequest.getFuncName())) {
                // Account details need a login; without one the page closes and the login screen
                // opens in its place.
                if (PrefsHelper.getBoolean("key_sp_islogin")) {
                    Activity_AccountDetails.start(this.jsObj.webViewActivity.activity, 0);
                } else {
                    this.jsObj.webViewActivity.finish();
                    Activity_Login.start(this.jsObj.webViewActivity.activity);
                }
            } else if ("exportBill".equals(jSHttpRequest.getFuncName())) {
                new EmailDialog(this.jsObj.webViewActivity.activity).show();
            } else if ("exclusiveService".equals(jSHttpRequest.getFuncName())) {
                new OpenVipDialog(this.jsObj.webViewActivity.activity, 1).show();
            } else if ("startWechatService".equals(jSHttpRequest.getFuncName())) {
                this.jsObj.webViewActivity.showWeixinCopiedDialog();
            }
        }
    }
}
