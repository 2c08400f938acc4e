/*
 * Writes a debug log line under the given tag, skipping null or empty messages.
 */
package com.cmcm.cmgame.util;

import android.text.TextUtils;
import android.util.Log;

/*
Log辅助日志类
 */
public class DebugLog {
    public static void logDebug(String TAG,String str){
        if(!TextUtils.isEmpty(str)){
            Log.d(TAG,str);
        }
    }
}
