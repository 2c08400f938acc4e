// Stand-in for the Alipay SDK's PayTask (a pay service not served here), written from this
// project's calls. Nothing is paid: payV2 records the order and answers resultStatus "6001" (the
// user cancelled), unless a test has set another answer with setTestResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {
    private static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
    private static Map<String, String> testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers the order with a map of resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        orders.add(orderInfo);
        synchronized (PayTask.class) {
            if (testResult != null) {
                return new HashMap<>(testResult);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /**
     * For tests: the map payV2 answers from now on; null goes back to "6001" (cancelled).
     */
    public static synchronized void setTestResult(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<>(result);
    }

    /**
     * The order strings handed to payV2 so far, oldest first.
     */
    public static List<String> getOrders() {
        return new ArrayList<>(orders);
    }
}
