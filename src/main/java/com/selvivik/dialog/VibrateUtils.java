package com.selvivik.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 描述：震动反馈
 */
public class VibrateUtils {

    /**
     * 短震一下
     */
    public static void Vibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(60);
        }
    }
}
