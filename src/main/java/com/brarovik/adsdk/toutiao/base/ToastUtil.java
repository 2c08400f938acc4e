/*
 * Shows messages through one shared Toast that is created lazily from the application context and
 * reused for every call, so a new message replaces the previous text. When no toast can be
 * obtained, the message goes to the log instead.
 */
package com.brarovik.adsdk.toutiao.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg, int len) {
        Toast toast = showToast(context);
        if (toast != null) {
            toast.setDuration(len);
            // The concatenation turns a null message into the text "null".
            toast.setText("" + msg);
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    private static Toast showToast(Context context) {
        if (context == null) {
            // A null context still returns the cached toast if one was made earlier. Before that
            // it yields null, which sends the message to the log.
            return toast;
        }
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }
}
