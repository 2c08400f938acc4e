/*
 * Turns payment and authorization results, posted as Messages, into app-level outcomes. The
 * message's what field chooses the branch, and its obj must be a Map of string result fields.
 * Payment results go to the subclass through payResult, while authorization results are only shown
 * as a short toast.
 */
package com.jaldevik.bookkeeping.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaldevik.bookkeeping.start.CustomApp;

import java.util.Map;

public abstract class PayResultHandler extends Handler {
            /**
             * Values for Message.what. Senders must use these to reach a branch; any other value
             * falls to the default case and is ignored.
             */
            public static final int SDK_PAY_FLAG = 1;
            public static final int SDK_AUTH_FLAG = 2;

            /**
             * Receives only the status string. The subclass decides what each status means.
             */
            @SuppressWarnings("unused")
            public abstract void payResult(String resultStatus);

            private void showToast(String text) {
                    // Shown with the application context from CustomApp on this Handler's thread,
                    // which needs a Looper for Toast to work.
                    Toast.makeText(CustomApp.getContext(), text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleMessage(Message msg) {
                    switch (msg.what) {
                            case SDK_PAY_FLAG: {
                                    // The unchecked cast throws ClassCastException if obj is not a
                                    // Map.
                                    @SuppressWarnings("unchecked")
                                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                    String resultInfo = payResult.getResult();
                                    String resultStatus = payResult.getResultStatus();
                                    payResult(resultStatus);
                                    break;
                            }
                            case SDK_AUTH_FLAG: {
                                    @SuppressWarnings("unchecked")
                                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                                    String resultStatus = authResult.getResultStatus();
                                    // resultStatus 为“9000”且 resultCode 为“200”时代表授权成功
                                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                            showToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                                    } else {
                                            // 其他状态值则为授权失败
                                            showToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                                    }
                                    break;
                            }
                            default:
                                    break;
                    }
            }
    };
